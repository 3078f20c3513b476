/*
 * Shows an exit bottom sheet holding a native ad, and closes the host activity when the user taps
 * the exit area. Once the view is created, showCalroNia uses a ready ad from AdsManagerX in
 * leftFrame if there is one. Otherwise it binds the exit native ad stored in the shared view
 * model's repository, as a Yandex ad or a Google ad. The binding is set in onCreateView, so
 * everything that reads it depends on that having run first. Showing the dialog makes
 * exit_native_container transparent, and dismissing it logs a screen view.
 */
package app.calronia

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import app.binding.ScreenMainBinding
import app.controller.HomeActivityViewModel

import ads2.AdConfigManager
import ads2.AdManager as AdsManagerX

import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.*


import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.runOnActivity

class CalroNiaDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until onCreateView runs. Every access uses safe calls, so code that runs before
     * then does nothing.
     */
    private var binding: ScreenMainBinding? = null

    // Shared with the hosting activity
    val viewModel: HomeActivityViewModel by viewModel(
        owner = { ViewModelOwner.from(requireActivity()) }
    )

    /**
     * Called through the show listener set in onCreateDialog.
     */
    private fun onDialogShow(di: DialogInterface) {
        makeSheetTransparent(di)
    }

    /**
     * Called both from the dismiss listener set in onCreateDialog and from onDismiss.
     */
    private fun onDialogDismiss(di: DialogInterface) {
        logScreenView(
            exitNativeEvent,
            dialogDismiss
        )
    }

    /**
     * Runs once per view creation. A ready banner for EXIT_NATIVE_AD takes priority over the
     * stored native ad.
     */
    private fun showCalroNia(activity: Activity) {
        val result = AdConfigManager.EXIT_NATIVE_AD.let {
            AdsManagerX.isBannerReady(it)
        }
        // Only leftFrame stays visible, so the container ad is shown without the header or body ad
        // views.
        if (result) {
            binding?.leftFrame?.visibility = View.VISIBLE
            binding?.headerBinding?.root?.visibility = View.GONE
            binding?.bodyBinding?.root?.visibility = View.GONE

            AdsManagerX.showAdInContainer(AdConfigManager.EXIT_NATIVE_AD, binding?.leftFrame)

        } else {
            // Fall back to the exit native ad that the home screen stored

            val nativeAd = viewModel.repository.getExitNativeAd()

            // With no stored ad, nothing is bound and the header and body keep their layout
            // visibility. A stored object of any other type is also ignored.
            if (nativeAd != null) {
                when (nativeAd) {
                    is NativeAd ->
                        bindYandexNativeAd(nativeAd)

                    is com.google.android.gms.ads.nativead.NativeAd ->
                        bindGoogleNativeAd(nativeAd, binding?.headerBinding?.nativeAdView)
                }
            }
        }
    }

    /**
     * Logs the tap event and a screen view before closing. If the fragment is detached, activity
     * is null and finish is skipped.
     */
    private fun onExitClick(view: View) {
        logEvent("Taptoexit_clicked")
        logScreenView(
            exitNativeEvent,
            tabToExit
        )
        activity?.finish()
    }

    /**
     * The cast holds because onCreateDialog always returns a BottomSheetDialog. If the container
     * id is not found, the background is left unchanged.
     */
    private fun makeSheetTransparent(dialogInterface: DialogInterface) {
        val bottomSheet = (dialogInterface as
                BottomSheetDialog).findViewById<View>(R.id.exit_native_container)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Fills the header's Google NativeAdView. It registers the asset views from the header layout,
     * copies headline and body text, and sets call-to-action and icon only when the ad supplies
     * them.
     */
    fun bindGoogleNativeAd(
        nativeAdObject: com.google.android.gms.ads.nativead.NativeAd?,
        nativeAdView: NativeAdView?
    ) {
        // Either argument being null means no Google ad is shown.
        if (nativeAdView == null || nativeAdObject == null) return
        // Any exception, including the !! on a null binding or a failed view cast, is caught and
        // ignored, leaving the view as it was.
        try {
            val headerRoot = binding?.headerBinding?.root!!
            nativeAdView.headlineView = headerRoot.findViewById(R.id.title_txt_view)
            nativeAdView.callToActionView = headerRoot.findViewById(R.id.install_native_button)
            nativeAdView.iconView = headerRoot.findViewById(R.id.icon_image_view)
            nativeAdView.bodyView = headerRoot.findViewById(R.id.description_txt)
            (nativeAdView.headlineView as TextView).text = nativeAdObject.headline
            (nativeAdView.bodyView as TextView).text = nativeAdObject.body
            (nativeAdView.headlineView as TextView).isSelected = true

            // Set the secondary views to be visible or invisible
            // depending on the availability of data for each of them.
            if (nativeAdObject.callToAction == null) {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                nativeAdView.callToActionView?.visibility = View.INVISIBLE
            } else {
                nativeAdView.callToActionView?.visibility = View.VISIBLE
                (nativeAdView.callToActionView as TextView).text =
                    nativeAdObject.callToAction
            }
            if (nativeAdObject.icon == null) {
                nativeAdView.iconView?.visibility = View.INVISIBLE
            } else {
                (nativeAdView.iconView as ImageView)
                    .setImageDrawable(nativeAdObject.icon?.drawable)
                nativeAdView.iconView?.visibility = View.VISIBLE
            }
            // Called after every asset view is registered and filled, then the ad view is made
            // visible.
            nativeAdView.setNativeAd(nativeAdObject)
            nativeAdView.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * Maps each view of the body layout onto a Yandex binder. The binder is null when the binding
     * is not inflated.
     */
    fun bindYandexNativeAd(nativeAdObject: NativeAd?) {
        val nativeAdViewBinder = binding?.bodyBinding?.let {
            val adView: com.yandex.mobile.ads.nativeads.NativeAdView = it.adView
            NativeAdViewBinder.Builder(adView)
                .setAgeView(it.ageText)
                .setBodyView(it.body)
                .setCallToActionView(it.callToActionButton)
                .setDomainView(it.domain)
                .setFaviconView(it.iconView)
                .setFeedbackView(it.icon)
                .setIconView(it.imageView)
                .setMediaView(it.mediaView)
                .setPriceView(it.priceText)
                .setReviewCountView(it.reviewText)
                .setSponsoredView(it.sponsoredText)
                .setTitleView(it.title)
                .setWarningView(it.feedbackText)
                .build()
        }
        // Only NativeAdException is caught here; any other exception propagates to the caller.
        try {
            if (nativeAdViewBinder != null && nativeAdObject != null) {
                nativeAdObject.bindNativeAd(nativeAdViewBinder)
            }
            // The body is shown for any non-null ad, even when there was no binder to bind it
            // with.
            if (nativeAdObject != null) {
                binding?.bodyBinding?.root?.visibility = View.VISIBLE
            }
        } catch (e: NativeAdException) {
            e.printStackTrace()
        }
    }

    override fun getTheme(): Int = R.style.FullBottomSheetStyle

    /**
     * Dims the background to 0.9 and attaches the show and dismiss handlers before the dialog is
     * returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as
                BottomSheetDialog
        dialog.window?.setDimAmount(0.9f)
        dialog.setOnShowListener { di -> onDialogShow(di) }
        dialog.setOnDismissListener { di -> onDialogDismiss(di) }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        binding = ScreenMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dim amount is set again here, on the dialog that now exists.
        dialog?.window?.setDimAmount(0.9f)
        logEvent("Taptoexit_shown")
        runOnActivity {
            showCalroNia(this)
        }
        // rightFrame is the tap-to-exit area.
        binding?.rightFrame?.setOnClickListener { onExitClick(it) }
    }
}
