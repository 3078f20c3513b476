/*
 * Drives a settings screen: onViewCreated fills the version, language and theme labels from
 * AppPreferences and wires each button to a private handler that logs and then delegates to the
 * host MainActivity, the intent extensions, or the theme popup. showThemePopup inflates a
 * three-option PopupWindow, highlights the stored choice and attaches listeners; each option
 * handler dismisses the popup and, when the choice changed, stores it under isThemeEnable and
 * calls restartForTheme. The binding and popup fields live between onCreateView and onDestroyView,
 * and writes through _binding use ?., so late callbacks skip label updates once the view is gone.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.Fragment
import app.binding.TrackCardBinding
import app.codec.AppPreferences
import app.controller.HomeActivityViewModel
import ads.appopen.*
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HelpFragment : Fragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so restartPending and webcastActive
     * set here are on the same instance other fragments of that activity use.
     */
    private val viewModel: HomeActivityViewModel by sharedViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses ?. so handlers firing
     * after the view is destroyed skip UI updates instead of crashing.
     */
    private var _binding: TrackCardBinding? = null
    private val tag = HelpFragment::class.java.simpleName

    /**
     * Holds the popup currently shown so the option handlers, dismissThemePopup and onDestroyView
     * can close it; each showThemePopup call replaces it.
     */
    private var popupWindow: PopupWindow? = null

    // Grouping click handlers kept private to the class
    private fun onFaqClicked(view: View) {
        // Logs, then asks the host to reset remote mode; the safe cast skips that call when the
        // host is not a MainActivity or the fragment is detached.
        logScreenView(settingsScrEvent2, btnFaqHelp)
        logEvent("FAQ_click")
        (activity as? MainActivity)?.resetRemoteMode()
    }

    private fun onShareClicked(view: View) {
        logScreenView(settingsScrEvent2, btnShare)
        logEvent("share_click")
        shareApp()
    }

    private fun onRateClicked(view: View) {
        logEvent("Rateus_click")
        logScreenView(settingsScrEvent2, btnRateUs)
        rateApp()
    }

    private fun onPolicyClicked(view: View) {
        logEvent("Policy_click")
        logScreenView(settingsScrEvent2, btnPrivacyPolicy)
        openPolicyPage()
    }

    private fun onFindRemoteClicked(view: View) {
        logEvent("Cnt_find_remote_click")
        view.preventDoubleClick()
        logScreenView(settingsScrEvent2, btnCantFindMyRemote)
        // as? yields null when the fragment is detached or hosted elsewhere, so the dialog is
        // shown only from a MainActivity host.
        val mainAct = (activity as? MainActivity)
        mainAct?.let {
            it.showCantFindRemoteDialog()
        }
    }

    private fun onThemeClicked(binding: TrackCardBinding, view: View) {
        logEvent("theme_click")
        view.preventDoubleClick()
        logScreenView(settingsScrEvent2, btnTheme)
        // The label serves only as the anchor; the popup is placed with Gravity.CENTER and zero
        // offsets, so the anchor supplies its window, not its position.
        showThemePopup(binding.txtSelectedTheme)
    }


    private fun onSupportClicked(view: View) {
        view.preventDoubleClick()
        logScreenView(settingsScrEvent2, btnLanguage)
        (activity as? MainActivity)?.openLanguageScreen()
    }


    /**
     * Marks a restart as pending in the shared view model and in AppPreferences under appRestart,
     * then calls applyTheme with isThemeEnable read back from preferences. It takes no theme
     * argument, so callers store the new theme with putString2 before calling it. Any exception is
     * printed and swallowed, leaving flags already set in place.
     */
    private fun restartForTheme() {
        try {
            viewModel.restartPending = true
            AppPreferences.getInstance(context).putBoolean2("appRestart", true)

            // When the fragment is detached, only the pending flags are set.
            context?.let { ctx ->
                ctx.applyTheme(
                    AppPreferences
                        .getInstance(context)
                        .getString("isThemeEnable")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showThemePopup(
        anchor: View) {
        // Maps the stored theme to an option index for highlightThemeOption: Dark mode gives 1,
        // Light mode 2, and any unrecognized value falls back to 0, the system option. The
        // listeners below capture this stored value, so each apply handler compares against the
        // theme as it was when the popup opened.
        try {
            // current theme from prefs
            val currentThemeServer = AppPreferences.getInstance(context).getString("isThemeEnable")
            // map your theme string -> index in your 3-option group
            val preSelection = when (currentThemeServer) {
                "System default" ->{
                    // On API 28 and below the system option is hidden, so a stored "System
                    // default" highlights index 2, "Light mode", as the subtitle labels it.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        2
                    } else 0
                }
                "Light mode" -> 2
                "Dark mode" -> 1
                else -> 0
            }

            // Refreshes the selected-theme label with the raw stored string, not a localized
            // resource.
            _binding?.txtSelectedTheme?.text = currentThemeServer

            // inflate popup view
            val layoutInflater =
                anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with a null parent because the view becomes the popup's content rather than
            // part of this fragment's hierarchy.
            val popWindowView = layoutInflater.inflate(R.layout.item_theme_popup, null)

            // apply initial highlight based on preSelection
            highlightThemeOption(popWindowView, preSelection)
            logScreenView(settingsScrEvent, dialogShown)

            // Both sizes derive from screen width: with 1080 px the width is 972, and the height
            // is 723 when the system option is visible or 648 when it is hidden.
            val screenWidth = resources.displayMetrics.widthPixels
            // create popup window sized to ~90% width
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // The system-default option is shown only above API 28, matching the preSelection
                // mapping and the subtitle logic in onViewCreated.
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system).visibility =
                    View.VISIBLE

                val width = (screenWidth * 0.9).toInt() // 90% of usable width
                // The final true makes the popup focusable, so it takes input focus while shown.
                popupWindow = PopupWindow(
                    popWindowView,
                    width,
                    (screenWidth * 0.67).toInt(), // height ratio; adjust as you like
                    true
                )

            } else {
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system).visibility =
                    View.GONE

                val width = (screenWidth * 0.9).toInt() // 90% of usable width
                popupWindow = PopupWindow(
                    popWindowView,
                    width,
                    (screenWidth * 0.6).toInt(), // height ratio; adjust as you like
                    true
                )
            }

            popupWindow?.elevation = 30f
            popupWindow?.showAtLocation(anchor, Gravity.CENTER, 0, 0)

            // Must follow showAtLocation: only once the popup is attached does its root view carry
            // the WindowManager.LayoutParams that dimPopupBackground casts and updates.
            popupWindow?.let { dimPopupBackground(it) }

            // set up button listeners
            val cancel = popWindowView.findViewById<TextView>(R.id.tv_cancel)
            // Cancel only logs and dismisses; the stored theme is left unchanged.
            cancel.setOnClickListener { dismissThemePopup(it) }

            val systemBtn =
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system)
            // Each option listener gets the theme read when the popup opened, plus the popup view
            // so the highlight can be redrawn.
            systemBtn.setOnClickListener {
                applySystemTheme(currentThemeServer, popWindowView, it)
            }

            val darkBtn = popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)
            darkBtn.setOnClickListener { applyDarkTheme(currentThemeServer, popWindowView, it) }

            val lightBtn = popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_light)
            lightBtn.setOnClickListener { applyLightTheme(currentThemeServer, popWindowView, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissThemePopup(view: View) {
        logScreenView(settingsScrEvent, dialogDismiss)
        popupWindow?.dismiss()
    }

    /**
     * The three option handlers follow one pattern: call preventDoubleClick, log and dismiss, then
     * act only when the choice differs from the snapshot, updating both labels, storing the new
     * name under isThemeEnable and calling restartForTheme last. Picking the current theme only
     * closes the popup.
     */
    private fun applySystemTheme(
        currentThemeServer: String?,
        popWindowView: View,
        view: View
    ) {
        view.preventDoubleClick()
        logScreenView(themeSelected, systemDefaultSelected)
        popupWindow?.dismiss()
        if (currentThemeServer != "System default") {
            _binding?.txtThemeMode?.text = getString(R.string.system_default)
            AppPreferences.getInstance(context)
                .putString2("isThemeEnable", "System default")
            _binding?.txtSelectedTheme?.text = "System default"
            highlightThemeOption(popWindowView, 0)
            restartForTheme()
        }
    }

    private fun applyDarkTheme(
        currentThemeServer: String?,
        popWindowView: View,
        view: View
    ) {
        view.preventDoubleClick()
        popupWindow?.dismiss()
        logScreenView(themeSelected, nightSelected)
        if (currentThemeServer != "Dark mode") {
            _binding?.txtThemeMode?.text = getString(R.string.dark_mode)
            AppPreferences.getInstance(context)
                .putString2("isThemeEnable", "Dark mode")
            highlightThemeOption(popWindowView, 1)
            _binding?.txtSelectedTheme?.text = "Dark mode"
            // Only the dark choice clears the activity window background before the restart.
            activity?.window?.setBackgroundDrawable(null)
            restartForTheme()
        }
    }

    private fun applyLightTheme(
        currentThemeServer: String?,
        popWindowView: View,
        view: View
    ) {
        view.preventDoubleClick()
        popupWindow?.dismiss()
        logScreenView(themeSelected, lightSelected)
        if (currentThemeServer != "Light mode") {
            _binding?.txtThemeMode?.text = getString(R.string.logn_mode)
            AppPreferences.getInstance(context)
                .putString2("isThemeEnable", "Light mode")

            highlightThemeOption(popWindowView, 2)

            _binding?.txtSelectedTheme?.text = "Light mode"
            restartForTheme()
        }
    }


    /**
     * ORs in FLAG_DIM_BEHIND so existing window flags survive, sets a 0.7 dim, and
     * updateViewLayout pushes the changed params to the popup window, which is already attached.
     */
    fun dimPopupBackground(popup: PopupWindow) {
        val container: View = popup.contentView.rootView
        val wm =
            popup.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = container.layoutParams as WindowManager.LayoutParams
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.7f
        wm.updateViewLayout(container, p)
    }



    /**
     * Redraws the three options so the one at position gets the checked drawable and light_blue
     * text, and the other two get the unchecked drawable and popu_theme_text_color. 0 selects
     * system, 1 night, and any other value, 2 included, selects light. Returns without change when
     * the fragment has no context.
     */
    fun highlightThemeOption(popWindowView: View, position: Int) {
        val ctx = context ?: return
        when (position) {
            0 -> {
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system)
                    .setTextColor(getColor(ctx, R.color.light_blue))

                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_checked) },
                        null,
                        null,
                        null
                    )
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_light)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_unchecked) },
                        null,
                        null,
                        null
                    )
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_unchecked) },
                        null,
                        null,
                        null
                    )

                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_light)
                    .setTextColor(getColor(ctx, R.color.popu_theme_text_color))
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)
                    .setTextColor(getColor(ctx, R.color.popu_theme_text_color))
            }
            1 -> {
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)
                    .setTextColor(getColor(ctx, R.color.light_blue))
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_checked) },
                        null,
                        null,
                        null
                    )
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_light)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_unchecked) },
                        null,
                        null,
                        null
                    )

                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_unchecked) },
                        null,
                        null,
                        null
                    )

                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system)
                    .setTextColor(getColor(ctx, R.color.popu_theme_text_color))
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_light)
                    .setTextColor(getColor(ctx, R.color.popu_theme_text_color))
            }
            else -> {
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_light)
                    .setTextColor(getColor(ctx, R.color.light_blue))
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_light)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_checked) },
                        null,
                        null,
                        null
                    )
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_unchecked) },
                        null,
                        null,
                        null
                    )
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_light_unchecked) },
                        null,
                        null,
                        null
                    )

                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_system)
                    .setTextColor(getColor(ctx, R.color.popu_theme_text_color))
                popWindowView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)
                    .setTextColor(getColor(ctx, R.color.popu_theme_text_color))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the container attaches the returned root.
        _binding = TrackCardBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Dismissing here keeps a still-shown popup from outliving the view its anchor belongs to.
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onResume() {
        super.onResume()
        // Cleared on each resume of this screen, on the view model shared with the activity.
        viewModel.webcastActive = false
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup bindings and listeners in one clear block
        _binding?.let { b ->
            try {
                b.txtVersion.text = "1.4.5"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            b.btnFaq.setOnClickListener { onFaqClicked(it) }
            b.btnShare.setOnClickListener { onShareClicked(it) }
            b.btnRateUs.setOnClickListener { onRateClicked(it) }
            b.btnPrivacyPolicy.setOnClickListener { onPolicyClicked(it) }
            b.btnCantFindRemote.setOnClickListener { onFindRemoteClicked(it) }
            // Passes the binding so the popup anchors to txtSelectedTheme.
            b.btnTheme.setOnClickListener { onThemeClicked(b, it) }
            // Only an empty stored name shows the system-language label; any other value is shown
            // exactly as stored.
            if (AppPreferences.getInstance(context)
                    ?.getString("selectedLanguageName") ==  ""
            ) {
                b.txtSelectedLanguage.text = getString(R.string.language_system)
            } else {
                b.txtSelectedLanguage.text =
                    AppPreferences.getInstance(context)
                        ?.getString("selectedLanguageName")
            }
            b.btnLanguage.setOnClickListener { onSupportClicked(it) }


            // update theme subtitle
            val currentTheme = AppPreferences.getInstance(context).getString("isThemeEnable")
            // The subtitle mirrors preSelection in showThemePopup: at API 28 and below, System
            // default reads as the light label, and an unset or unknown value leaves the layout's
            // default text.
            when (currentTheme) {
                "System default" -> {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                        b.txtThemeMode.text = getString(R.string.system_default)
                    else
                        b.txtThemeMode.text = getString(R.string.light_mode)
                }
                "Light mode" -> b.txtThemeMode.text = getString(R.string.logn_mode)
                "Dark mode" -> b.txtThemeMode.text = getString(R.string.dark_mode)
            }
        }

    }
}
