/*
 * Shows a subscription paywall where the user picks a monthly or yearly plan, sees prices and
 * trial text loaded from a billing manager, and starts the store purchase flow. `onCreateView`
 * inflates the binding. `onViewCreated` adapts small screens and calls `initViews`, which starts a
 * muted looping video, highlights the monthly card, loads both offers and wires the click
 * handlers. It then collects billing state and leaves the screen once a purchase completes. The
 * chosen plan lives in `selectedPackage`, which the card clicks set and the continue button reads
 * to pick a SKU. `onPause` stops the video and `onResume` restarts it after a short delay.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import billing.BillingManager
import billing.common.BillingLogger
import ads.appopen.getScreenSizeInInches
import ads.appopen.logEvent
import ads.appopen.navigateToFragment
import ads.appopen.preventDoubleClick
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingClient
import app.binding.CardDetailBinding
import app.codec.PremiumPrompt
import app.codec.setPremiumUser
import ads2.setPremiumUser as setAdsPremiumUser
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import dialog.InfoBottomSheetDialog
import ui.adjustForSmallScreen
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel as activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each view access goes through the nullable binding, so view work that runs after `onDestroyView`
 * does nothing instead of throwing.
 */
class PremiumScreenFragment : Fragment() {


    /**
     * Holds a value only from `onCreateView` until `onDestroyView`; every use is null-safe, so
     * delayed callbacks that fire later find no views.
     */
    private var binding: CardDetailBinding? = null
    /**
     * Created in `onViewCreated` from the application context and used only to mark the prompt as
     * shown when a webcast is active.
     */
    private var promoHelper: PremiumPrompt? = null
    /**
     * Elapsed-realtime stamp of the last accepted close-icon click; `isClickAllowed` reads and
     * updates it.
     */
    private var lastClickTime = 0L
    /**
     * Set by `stopVideo` only when the video was actually playing, and consumed by
     * `startVideoIfReady`, so a video that never started is not restarted.
     */
    private var videoPending = false
    /**
     * The card last passed to `highlightCard`; it is cleared in `onDestroyView` together with the
     * binding.
     */
    private var selectedCard: MaterialCardView? = null
    /**
     * Both details stay null until their offer query returns; until then `highlightCard` skips its
     * trial-visibility branch.
     */
    private var monthDetail: InAppCompleteRequiredDetail? = null
    private var yearlyDetail: InAppCompleteRequiredDetail? = null
    /**
     * The billing manager is scoped to this fragment, while the two view models below are shared
     * with the host activity.
     */
    private val billingManager by viewModel<BillingManager>()
    private val settingsViewModel by activityViewModel<ControllerViewModel>()
    private val productViewModel by activityViewModel<HomeActivityViewModel>()
    private val tag = "premiumScreen"
    /**
     * Defaults to the monthly plan, which matches the monthly card that `initViews` highlights
     * first.
     */
    private var selectedPackage = SubscriptionPlan.MONTH_SUBSCRIPTION

    enum class SubscriptionPlan {
        MONTH_SUBSCRIPTION, YEARLY_SUBSCRIPTION
    }

    /**
     * Fetches the SKU detail on IO and, only when it is non-null, fetches the offers and builds
     * the combined detail. It then switches to Main for the callback, because the callback writes
     * to views. If the detail is null or any step throws, the callback never runs and the labels
     * keep their layout text.
     */
    private suspend fun loadSubscriptionOffers(sku: String, callback: (InAppCompleteRequiredDetail) -> Unit) {
        withContext(Dispatchers.IO) {
            try {
                val response = billingManager.getSkuDetail(sku)

                response?.let {
                    val descResponse = billingManager.getOffers(sku)
                    val detail = billingManager.buildDetail(it, descResponse)
                    withContext(Dispatchers.Main) {
                        callback(detail)
                    }
                }

            } catch (ex: Exception) {
            }
        }

    }

    /**
     * Returns the delegated property; the first call resolves the lazy Koin lookup.
     */
    @JvmName("billingManagerOrNull")
    private fun getBillingManager(): BillingManager {

        return billingManager
    }

    /**
     * The order matters: the monthly card is highlighted before any price arrives, so the screen
     * is consistent while `setBillingDetails` loads asynchronously. The listeners are attached
     * last.
     */
    fun initViews() {
        try {
            setupVideo()
            // Joins the two offer strings with a dash separator and puts them in `bodyThree`.
            val descOfferOne = requireContext().getString(R.string.detail_offer_one) + " - " + requireContext().getString(R.string.detail_offer_one_desc)
            binding?.bodyThree?.text = descOfferOne
            // Highlights the monthly card so the visible selection matches the default
            // `selectedPackage`.
            highlightCard(binding?.thumbCard)
            setBillingDetails()
            setupClickListeners()
        } catch (ex: Exception) {
        }
    }

    /**
     * Launches in the fragment's lifecycle scope. The monthly query finishes, including its
     * callback, before the yearly query starts, because `loadSubscriptionOffers` suspends until
     * its work is done.
     */
    private fun setBillingDetails() {
        try {

            lifecycleScope.launch {
                val monthSkuDetails = requireContext().getString(R.string.month_sub)
                val yearlySkuDetails = requireContext().getString(R.string.yearly_sub)

                // Example: with currency "USD" and amount "4.99", `labelTwo` becomes the
                // `thirty_day` text followed by " - USD 4.99".
                loadSubscriptionOffers(monthSkuDetails) {
                    // Stored so `highlightCard` can later check whether the monthly plan has a
                    // trial.
                    setMonthDetail(it)
                    val productPrice = it.actualAmount
                    val currency = it.currency
                    val monSublot =
                        requireContext().getString(R.string.thirty_day) + " - $currency $productPrice"
                    binding?.labelTwo?.text = monSublot
                    // With a trial, `labelOne` is shown with the `start` text, the readable
                    // duration, the `detail_four` text and a trailing space. Without one, it is
                    // hidden and blanked.
                    val summary = if (it.isFreeTrailAvailable) {
                        it.isFreeTrailAvailable = true
                        binding?.labelOne?.visibility = View.VISIBLE
                        requireContext().getString(R.string.start) + " " + it.readableDuration + " " + requireContext().getString(
                            R.string.detail_four
                        ) + " "
                    } else {
                        it.isFreeTrailAvailable = false
                        binding?.labelOne?.visibility = View.GONE
                        ""
                    }
                    binding?.labelOne?.text = summary

                }

                // Mirrors the monthly block, but writes to `footerTextTwo` and `footerTextOne` and
                // stores the yearly detail.
                loadSubscriptionOffers(yearlySkuDetails) {
                    setYearlyDetail(it)
                    val productPriceOne = it.actualAmount
                    val currencyOne = it.currency
                    val yearlySubPlan =
                        requireContext().getString(R.string.yearly_amount) + " - $currencyOne $productPriceOne"
                    binding?.footerTextTwo?.text = yearlySubPlan
                    val summaryOne = if (it.isFreeTrailAvailable) {
                        it.isFreeTrailAvailable = true
                        binding?.footerTextOne?.visibility = View.VISIBLE
                        requireContext().getString(R.string.start) + " " + it.readableDuration + " " + requireContext().getString(
                            R.string.detail_four
                        ) + " "
                    } else {
                        it.isFreeTrailAvailable = false
                        binding?.footerTextOne?.visibility = View.GONE
                        ""
                    }
                    binding?.footerTextOne?.text = summaryOne
                }


            }


        } catch (ex: Exception) {
        }
    }

    /**
     * Each card click both repaints the highlight and records the plan. The close icon and the
     * continue button act on the state those clicks leave behind.
     */
    private fun setupClickListeners() {
        binding?.thumbCard?.setOnClickListener {
            highlightCard(binding?.thumbCard)
            // Runs after `highlightCard` has already styled the cards; it repaints the same
            // backgrounds and circles and sets `selectedPackage`.
            selectPlan(SubscriptionPlan.MONTH_SUBSCRIPTION)
            logEvent("Premium_scrn_mnth_click")
        }

        binding?.previewCard?.setOnClickListener {
            logEvent("Premium_scrn_yrly_click")
            highlightCard(binding?.previewCard)
            selectPlan(SubscriptionPlan.YEARLY_SUBSCRIPTION)
        }

        // Only the close icon is debounced; the back-press callback calls `closeScreen` directly.
        binding?.leadIcon?.setOnClickListener {
            if (isClickAllowed()) {
                closeScreen()
            }
        }

        // This view and `moreIcon` open the same info sheet under the same tag.
        binding?.countText?.setOnClickListener {
            InfoBottomSheetDialog().show(childFragmentManager, "InfoBottomSheetDialog")
        }

        binding?.moreIcon?.setOnClickListener {
            InfoBottomSheetDialog().show(childFragmentManager, "InfoBottomSheetDialog")
        }

        // Acts as the continue button: the monthly plan buys the `month_sub` SKU string and any
        // other plan buys `yearly_sub`.
        binding?.subtitle?.setOnClickListener {
            it.preventDoubleClick()
            logEvent("Premium_scrn_cntn")
            if (selectedPackage == SubscriptionPlan.MONTH_SUBSCRIPTION) {
                val iaPurchasableEntity = requireContext().getString(R.string.month_sub)
                startSubscriptionPurchase(iaPurchasableEntity)
            } else {
                val iaPurchasableEntity = requireContext().getString(R.string.yearly_sub)
                startSubscriptionPurchase(iaPurchasableEntity)
            }
        }
    }

    /**
     * Points the player at the bundled raw clip through an `android.resource` URI built from the
     * package name. When prepared, the player is muted, set to loop and started.
     * `startVideoIfReady` calls this again to rebuild the player after `stopPlayback`.
     */
    private fun setupVideo() {
        try {
            // For local video from raw resource:
            val videoUrl = Uri.parse("android.resource://${activity?.packageName}/${R.raw.card_vid}")


            binding?.videoPlayer?.setVideoURI(videoUrl)

            // Set listeners for video player
            binding?.videoPlayer?.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.setVolume(0f, 0f) // Mute the video
                mediaPlayer.isLooping = true
                binding?.videoPlayer?.start()
                // Add a small delay before hiding the play icon
                android.os.Handler().postDelayed({
                    binding?.playIcon?.visibility = View.GONE
                }, 300)

            }

            // Returning true tells `VideoView` the error is handled, so it shows no error dialog
            // and the screen stays as it is.
            binding?.videoPlayer?.setOnErrorListener { _, _, _ ->
                true // Error handled
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Looks up product details for the SKU and launches the store flow only when the billing
     * client exists and is ready. If it is not ready, the connection is reconnected and refreshed
     * and nothing is launched, so the user must tap again. The purchase result comes through
     * `billingState`, collected in `onViewCreated`, not from here.
     */
    private fun startSubscriptionPurchase(sku: String) {
        try {
            BillingLogger.log("Billing flow sku $sku")
            getBillingManager()?.let {
                lifecycleScope.launch {
                    val params = billingManager.getProductDetails(sku)
                    if (params != null) {
                        // Get the BillingClient
                        val billingClient = billingManager.billingClient

                        // Ensure BillingClient is ready before launching flow
                        if (billingClient != null && billingClient.isReady) {
                            // Launch the billing flow
                            val result = activity?.let { billingClient.launchBillingFlow(it, params) }
                            if (result != null && result.responseCode == BillingClient.BillingResponseCode
                                    .OK
                            ) {
                                // Billing flow launched successfully
                                BillingLogger.log("Billing flow launched successfully")
                            } else {
                                // Failed to launch the billing flow
                                BillingLogger.log("Failed to launch billing flow: ${result?.debugMessage}")
                            }
                        } else {
                            // Reconnect and refresh run one after the other on the same connection
                            // helper.
                            billingManager.getConnectionHelper()
                                .reconnect()
                            billingManager.getConnectionHelper()
                                .refresh()
                            BillingLogger.log("Billing client is not ready.")
                        }
                    } else {
                        BillingLogger
                            .log("Failed to create billing flow params or product not purchasable.")
                    }
                }
            }

        } catch (ex: Exception) {
        }
    }


    /**
     * Waits 300 ms after resume before trying to restart the video that `stopVideo` paused.
     */
    private fun scheduleVideoStart() {
        try {
            android.os.Handler().postDelayed(
                {
                    startVideoIfReady()
                }, 300
            )
        } catch (ex: Exception) {
        }
    }

    /**
     * Records the plan and swaps the selected and unselected background and circle drawables
     * between the two cards; without a context, only the plan is recorded.
     */
    private fun selectPlan(selection: SubscriptionPlan) {
        try {
            selectedPackage = selection
            context?.let {
                if (selection == SubscriptionPlan.MONTH_SUBSCRIPTION) {
                    binding?.thumbCard?.background =
                        ContextCompat.getDrawable(it, R.drawable.card_bg_select)
                    binding?.shareIcon?.setImageResource(R.drawable.selected_circle)
                    binding?.previewCard?.background =
                        ContextCompat.getDrawable(it, R.drawable.card_bg)
                    binding?.favoriteIcon?.setImageResource(R.drawable.unselect_circle)
                } else {
                    binding?.previewCard?.background =
                        ContextCompat.getDrawable(it, R.drawable.card_bg_select)
                    binding?.favoriteIcon?.setImageResource(R.drawable.selected_circle)
                    binding?.thumbCard?.background = ContextCompat.getDrawable(it, R.drawable.card_bg)
                    binding?.shareIcon?.setImageResource(R.drawable.unselect_circle)
                }
            }

        } catch (ex: Exception) {
        }
    }

    /**
     * The shown event is logged on every view creation, so coming back to this screen from the
     * back stack logs it again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = CardDetailBinding.inflate(inflater, container, false)
        logEvent("premium_scrn_shown")

        return binding?.rootView
    }


    /**
     * Leaves the screen. During an active webcast it navigates to `watchHints`; otherwise it pops
     * the back stack. The purchase-success path uses the same branch.
     */
    private fun closeScreen() {
        logEvent("premium_scrn_bp_clsd")
        try {
            if (productViewModel.webcastActive) {
                activity?.navigateToFragment(R.id.watchHints)
            } else {
                findNavController().popBackStack()
            }
        } catch (ex: Exception) {
        }

    }


    /**
     * Returns both cards to their unselected background with `offer_bg` stroke and unselected
     * circles, and sets both trial labels to `title_selected`. `highlightCard` then restyles only
     * the chosen card.
     */
    private fun resetCardStyles() {
        try {
            context?.let {
                binding?.thumbCard?.background = ContextCompat
                    .getDrawable(it, R.drawable.card_bg)
                binding?.
                thumbCard?.strokeColor =
                    ContextCompat.getColor(
                        it,
                        R.color.offer_bg
                    )
                binding?.
                previewCard?.background = ContextCompat
                    .getDrawable(
                        it,
                        R.drawable.card_bg
                    )
                binding?.
                previewCard?.strokeColor =
                    ContextCompat.getColor(
                        it,
                        R.color.offer_bg
                    )
                binding?.
                shareIcon?.setImageResource(R.drawable.unselect_circle)
                binding?.
                favoriteIcon?.setImageResource(R.drawable.unselect_circle)
                binding?.
                labelOne?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.title_selected
                    )
                )
                binding?.
                footerTextOne?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.title_selected
                    )
                )
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Resets both cards, then gives the chosen card the selected background and `title` stroke,
     * and sets label colors by the card's id. A null card or an unknown id gets only the reset.
     * Trial visibility changes only when that plan's detail has a trial. Example: if both plans
     * have trials, choosing yearly shows only `footerTextOne` and choosing monthly shows only
     * `labelOne`.
     */
    private fun highlightCard(card: MaterialCardView?) {
        try {
            resetCardStyles()

            // Highlight new selected card
            selectedCard = card
            context?.let {
                selectedCard?.background = ContextCompat
                    .getDrawable(it, R.drawable.card_bg_select)
                selectedCard?.strokeColor = ContextCompat.getColor(it, R.color.title)
                when (card?.id) {
                    R.id.previewCard -> {
                        // Update yearly card UI

                        binding?.shareIcon?.setImageResource(R.drawable.unselect_circle)
                        binding?.favoriteIcon?.setImageResource(R.drawable.selected_circle)
                        binding?.labelOne?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.title_selected
                            )
                        )
                        binding?.footerTextOne?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.body
                            )
                        )

                        binding?.footerTextTwo?.setTextColor(ContextCompat.getColor(it, R.color.explore_more))
                        binding?.labelTwo?.setTextColor(ContextCompat.getColor(it, R.color.explore_more_body))



                        // Check and set additional details
                        yearlyDetail?.apply {
                            if (this.isFreeTrailAvailable) {
                                binding?.footerTextOne?.visibility = View.VISIBLE
                                binding?.labelOne?.visibility = View.GONE
                            }
                        }
                    }

                    R.id.thumbCard -> {
                        // Update monthly card UI
                        binding?.shareIcon?.setImageResource(R.drawable.selected_circle)
                        binding?.favoriteIcon?.setImageResource(R.drawable.unselect_circle)
                        binding?.labelOne?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.body
                            )
                        )
                        binding?.footerTextOne?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.title_selected
                            )
                        )

                        binding?.footerTextTwo?.setTextColor(ContextCompat.getColor(it, R.color.explore_more_body))
                        binding?.labelTwo?.setTextColor(ContextCompat.getColor(it, R.color.explore_more))

                        // Check and set additional details
                        monthDetail?.apply {
                            if (this.isFreeTrailAvailable) {
                                binding?.labelOne?.visibility = View.VISIBLE
                                binding?.footerTextOne?.visibility = View.GONE
                            }
                        }
                    }
                    else -> {}
                }
            }
        } catch (ex: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {

            releaseVideo()
            releaseVideo()

        } catch (ex: Exception) {
            if (productViewModel.webcastActive) {
                activity?.navigateToFragment(R.id.watchHints)
            } else {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The premium check runs before the binding is cleared. If it is positive, the repository flag
     * and both premium preferences are set on the way out, whether or not the purchase happened on
     * this screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val isSubscribed = billingManager.getConnectionHelper().isPremium()
        binding = null
        selectedCard = null
        if (isSubscribed) {
            // Uses a direct `value` assignment because this runs on the main thread, unlike the
            // `postValue` call in the IO collector.
            productViewModel.getRepository().premiumStatus.value = true

            context?.let {
                it.setAdsPremiumUser(true)
                it.setPremiumUser(true)
            }

        }
    }


    /**
     * If the video is playing, it is stopped and flagged so `onResume` can restart it.
     */
    override fun onPause() {
        super.onPause()

        stopVideo()

    }

    /**
     * Example: with the last accepted click at 1000 ms, a click at 1200 ms gives 200 < 300 and is
     * rejected without moving the stamp. A click at 1350 ms is accepted and becomes the new stamp.
     */
    private fun isClickAllowed(): Boolean {
        val currentClickTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentClickTime - lastClickTime
        if (elapsedTime < 300) {
            return false
        }
        lastClickTime = currentClickTime
        return true
    }

    /**
     * The restart is delayed and goes through `startVideoIfReady`, so it happens only if `onPause`
     * actually stopped playback.
     */
    override fun onResume() {
        super.onResume()
        scheduleVideoStart()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // On screens under 5 inches, the video, the play icon and the separator are resized by
            // `adjustForSmallScreen`.
            if (it.getScreenSizeInInches() < 5.0) {

                ConstraintSet().clone(binding?.mainLayout)
                binding?.videoPlayer?.let { it1 -> adjustForSmallScreen(it1) }
                binding?.playIcon?.let { it1 -> adjustForSmallScreen(it1) }
                binding?.separator?.let { it1 -> adjustForSmallScreen(it1) }
            }
        }

        activity?.let {
            promoHelper = PremiumPrompt(it.applicationContext)
        }
        // Turns on auto-connect in the shared settings view model every time this view is created.
        settingsViewModel.setAutoConnect(true)
        if (productViewModel.webcastActive) {
            promoHelper?.markPremiumShown()
        }

        // The billing view model is looked up here, on the main thread (the lookup registers a
        // lifecycle observer); the price queries and the purchase collector read it from IO threads.
        getBillingManager()
        initViews()

        // The collector runs on IO in the view-lifecycle scope, so it is cancelled when the view
        // is destroyed. Null responses and states other than `ProductPurchased` are ignored. A
        // purchase posts premium status and then exits on Main, using the same branch as
        // `closeScreen`.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                billingManager.billingState.collect { response ->
                    response?.let {
                        val billingResponse = response.content

                        if (billingResponse?.state == BillingState.ProductPurchased) {
                            productViewModel.getRepository().premiumStatus.postValue(true)
                            withContext(Dispatchers.Main) {
                                if (productViewModel.webcastActive) {
                                    activity?.navigateToFragment(R.id.watchHints)
                                } else {
                                    findNavController().popBackStack()
                                }
                            }


                        }
                    }

                }
            } catch (ex: Exception) {
            }
        }


        // The callback is tied to the view lifecycle, so it is removed with the view; while the
        // view exists, it routes back presses to `closeScreen`.
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher

        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeScreen()
            }
        }
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


    /**
     * Stops playback if it is running, then calls `suspend()` on the player and logs the result;
     * any exception is logged under the fragment tag.
     */
    private fun releaseVideo() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                binding?.videoPlayer?.apply {
                    if (isPlaying) {
                        stopPlayback()
                    }
                    suspend()
                    Log.d(this@PremiumScreenFragment.tag, "Released video resources")
                }
            } catch (e: Exception) {
                Log.e(tag, "Error releasing video: ${e.message}")
            }
        }
    }

    /**
     * `Main.immediate` runs the block at once when called on the main thread, as from `onPause`,
     * so `videoPending` is set before `onPause` returns.
     */
    private fun stopVideo() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                binding?.videoPlayer?.apply {
                    if (isPlaying) {
                        // Remember to restart the video on resume
                        videoPending = true
                        stopPlayback()
                    }
                }
            } catch (e: Exception) {
                Log.e(tag, "Error stopping video: ${e.message}")
            }
        }
    }

    /**
     * Restarts only a video that `stopVideo` halted. It calls `setupVideo` again because
     * `stopPlayback` releases the player, so the URI has to be set anew.
     */
    private fun startVideoIfReady() {
        if (binding?.videoPlayer != null && videoPending) {
            videoPending = false
            setupVideo()
        }
    }

    /**
     * Called from the monthly offer callback on the main thread; passing null brings back the
     * not-loaded behavior in `highlightCard`.
     */
    fun setMonthDetail(monthDetail: InAppCompleteRequiredDetail?) {
        this.monthDetail = monthDetail
    }

    /**
     * Called from the yearly offer callback on the main thread; `highlightCard` reads it when the
     * yearly card is chosen.
     */
    fun setYearlyDetail(yearlyDetail: InAppCompleteRequiredDetail?) {
        this.yearlyDetail = yearlyDetail
    }

}
