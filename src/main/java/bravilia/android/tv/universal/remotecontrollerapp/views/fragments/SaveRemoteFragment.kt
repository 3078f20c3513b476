/*
 * Lets the user name a remote, choose or create a room location and then store the current device
 * through the shared ControllerViewModel. onViewCreated wires the screen: the location grid
 * adapter writes locationName, a bottom panel creates custom locations with an icon picked from
 * six tiles, and a toggle stores the vibration setting in AppPreferences. Save and back both pass
 * through handleSaveAction, which validates, may show an interstitial first, and then either calls
 * callback and saveRemoteToStorage or navigates up. locationName, locationType and iconResId are
 * the state these handlers share, and binding is cleared in onDestroyView, so every view access
 * goes through a null check.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdConfigManager
import ads2.AdManager as AdsManagerX
import ads2.AdCounter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.SearchListBinding
import com.connectsdk.device.ConnectableDevice
import com.google.gson.Gson
import devices.ConnectedDevice
import keyboard.KeyboardUtils.hideKeyboard
import ads.appopen.applyStatusBarColor
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.controllerSettings
import ads.appopen.backPressed
import ads.appopen.drawingRoomSelection
import ads.appopen.bedRoomSelection
import ads.appopen.tvLoungeSelection
import ads.appopen.officeSelection
import ads.appopen.kitchenSelection
import ads.appopen.appsScr
import ads.appopen.btnVibrate
import ads.appopen.btnSave
import tabs.TextWatcherBase
import app.models.LocationCategory
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.LocationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.codec.AppPreferences
import app.codec.DeviceKind
import ads2.isPremiumUser
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import java.util.Date

/**
 * Acts as the click listener for the six icon tiles in the add-location panel, which onViewCreated
 * registers with setOnClickListener(this), so onClick has to tell them apart by view id.
 */
class SaveRemoteFragment : Fragment(), View.OnClickListener {

    /**
     * Captured from remoteViewModel.currentApp in onViewCreated. saveRemoteToStorage reads
     * brandName from it in both non-Android branches, and the !! there throws when it is null.
     */
    private var location: TvBrand? = null

    /**
     * Public read, private write. It stays non-null only between onCreateView and onDestroyView,
     * which is why every access in this class uses ?. instead of assuming a view exists.
     */
    var binding: SearchListBinding? = null
        private set
    private val remoteViewModel: ControllerViewModel by sharedViewModel()
    private val settingsViewModel: HomeActivityViewModel by sharedViewModel()

    /**
     * Holds the room the remote will be saved under. It is set by the adapter callback, by the
     * tile clicks, by a custom save, or prefilled from the connected device. An empty value blocks
     * saving.
     */
    var locationName: String = ""
    /**
     * Icon id stored with a new custom location. It starts at the same id that the layout1 tile
     * assigns and changes whenever a tile is clicked.
     */
    private var iconResId: Int = 2131231225
    /**
     * Stays -1 until a tile is clicked. layout1 sets it to 0 and each of the other tiles sets 5.
     * handleSaveAction and saveRemoteToStorage copy it into settingsViewModel.selectedPosition.
     */
    private var locationType: Int = -1

    /**
     * Bound to the main looper so that onPanelShown touches views on the UI thread.
     * setPanelVisible posts to it and cancels it.
     */
    private val panelHandler = Handler(Looper.getMainLooper())
    private val panelShownRunnable = Runnable { onPanelShown() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // Inflate the layout for this fragment
        binding = SearchListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun clearFocusAndHideKeyboard(view: View) {
        binding?.emptyStateSection?.editText?.clearFocus()
        hideKeyboard(view)
    }

    private fun clearNameFocusAndHideKeyboard(view: View) {
        binding?.emptyStateSection?.editText?.clearFocus()
        hideKeyboard(view)
    }

    private fun clearFocusAndHideKeyboardOnClick(view: View) {
        binding?.searchField?.clearFocus()
        hideKeyboard(view)
    }

    /**
     * Tapping the panel's frame outside the form closes the panel without saving anything.
     */
    private fun onCancelClick(view: View) {
        setPanelVisible(false)
    }

    /**
     * The toolbar icon takes the same path as system back, handleSaveAction(false). That path
     * skips the name and location checks and ends in navigateUp.
     */
    private fun onBackClick(view: View) {
        logScreenView(
            controllerSettings,
            backPressed
        )
        handleSaveAction(false)
    }

    private fun onSkipClick(view: View) {
        setPanelVisible(false)
    }

    /**
     * labelFive is the save control. With the default argument the name and location checks do
     * run.
     */
    private fun onCloseClick(view: View) {
        handleSaveAction()
    }

    private fun showAdDelayed() {
        showInterstitialAd()
    }

    /**
     * When context is null, the first comparison is null == false, which is false, so no ad is
     * shown. The ad is shown only for a non-premium user whose AdCounter allows it, and closing it
     * does nothing further.
     */
    private fun showInterstitialAd() {
        if (context?.let { it.isPremiumUser() } == false) {
            if (context?.let { AdCounter.canShowAd() } == true) {
                AdsManagerX.showInterstitialAd(
                    requireActivity() as androidx.appcompat.app.AppCompatActivity,
                    AdConfigManager.SAVED_REMOTE_INTER_AD,
                    onAdClose = { }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard(view)
        // Posted to the root, so the ad request runs on the UI thread after the view has been
        // attached instead of inside onViewCreated.
        binding?.root?.post {
            showAdDelayed()
        }
        location = remoteViewModel.currentApp
        activity?.actionBar?.setElevation(0f);
        binding?.emptyStateSection?.root?.setOnClickListener { view ->
            clearFocusAndHideKeyboard(view)
        }

        binding?.emptyStateSection?.layout7?.setOnClickListener { view ->
            clearNameFocusAndHideKeyboard(view)
        }

        binding?.root?.setOnClickListener { view ->
            clearFocusAndHideKeyboardOnClick(view)
        }

        binding?.emptyStateSection?.layout6?.setOnClickListener(this)
        binding?.emptyStateSection?.layout3?.setOnClickListener(this)
        binding?.emptyStateSection?.layout4?.setOnClickListener(this)
        binding?.emptyStateSection?.layout1?.setOnClickListener(this)
        binding?.emptyStateSection?.layout2?.setOnClickListener(this)
        binding?.emptyStateSection?.layout5?.setOnClickListener(this)

        // Any non-blank text in the custom location name swaps the six tile icons to one set and
        // turns button2 to its active colors. Clearing the text swaps the icons back and restores
        // the idle tint, so the save button shows whether a name has been typed.
        binding?.emptyStateSection?.editText?.addTextChangedListener(object : TextWatcherBase() {
            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(newText).not()) {
                    if (binding?.emptyStateSection?.editText?.text?.length!! > 0) {
                        binding?.emptyStateSection?.imageView1?.setImageResource(2131231267)
                        binding?.emptyStateSection?.imageView2?.setImageResource(2131231225)
                        binding?.emptyStateSection?.imageView3?.setImageResource(2131231220)
                        binding?.emptyStateSection?.imageView4?.setImageResource(2131231262)
                        binding?.emptyStateSection?.imageView5?.setImageResource(2131231573)
                        binding?.emptyStateSection?.imageView6?.setImageResource(2131231345)
                        context?.let {
                            binding?.emptyStateSection?.button2?.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.save_button_text_active
                                )
                            )
                        }
                        binding?.emptyStateSection?.button2?.setBackgroundTintList(
                            resources.getColorStateList(
                                R.color.save_button_tint_active,
                                activity?.theme
                            )
                        )
                    } else {
                        binding?.emptyStateSection?.imageView1?.setImageResource(2131231267)
                        binding?.emptyStateSection?.imageView2?.setImageResource(2131231225)
                        binding?.emptyStateSection?.imageView3?.setImageResource(2131231220)
                        binding?.emptyStateSection?.imageView4?.setImageResource(2131231262)
                        binding?.emptyStateSection?.imageView5?.setImageResource(2131231573)
                        binding?.emptyStateSection?.imageView6?.setImageResource(2131231345)
                        context?.let {
                            binding?.emptyStateSection?.button2?.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.save_button_text_idle
                                )
                            )
                        }
                        binding?.emptyStateSection?.button2?.setBackgroundTintList(
                            resources.getColorStateList(
                                R.color.save_button_tint_idle,
                                activity?.theme
                            )
                        )
                    }
                } else {
                    binding?.emptyStateSection?.imageView1?.setImageResource(2131231145)
                    binding?.emptyStateSection?.imageView2?.setImageResource(2131230984)
                    binding?.emptyStateSection?.imageView3?.setImageResource(2131230983)
                    binding?.emptyStateSection?.imageView4?.setImageResource(2131231100)
                    binding?.emptyStateSection?.imageView5?.setImageResource(2131232108)
                    binding?.emptyStateSection?.imageView6?.setImageResource(2131231202)
                    binding?.emptyStateSection?.button2?.setBackgroundTintList(
                        resources.getColorStateList(
                            R.color.save_button_tint_idle,
                            activity?.theme
                        )
                    )
                }
            }
        })

        // frame is the panel's backdrop, so a tap on it closes the panel.
        binding?.frame?.setOnClickListener { view ->
            onCancelClick(view)
        }


        // Prefills the remote name and location from a device that was already saved. If
        // connectedDevice or its name is null, the !! throws and the catch skips both prefills,
        // the location one included. This has to run before the adapter is built, because the
        // adapter receives locationName as its starting selection.
        try {
            if (remoteViewModel.connectedDevice?.name?.isNotEmpty()!!) {
                binding?.searchField?.setText(remoteViewModel.connectedDevice?.name)
            }
            if (remoteViewModel.connectedDevice?.location?.isNotEmpty()!!) {
                locationName = remoteViewModel.connectedDevice?.location!!
            }
        } catch (e: Exception) {
        }

        binding?.icon?.setOnClickListener { view ->
            onBackClick(view)
        }

        binding?.labelFive?.setOnClickListener { view ->
            onCloseClick(view)
        }

        // Registered against viewLifecycleOwner, so the dispatcher drops it when the view is
        // destroyed. While it is enabled, system back goes through handleSaveAction(false) rather
        // than popping the fragment directly.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleSaveAction(false)
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

        // Lays the location tiles out three per row. For example, seven locations fill two full
        // rows and one tile on a third.
        binding?.list?.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        val adapter = LocationAdapter(locationName, object : LocationAdapter.OnLocationSelectedListener {
            override fun onLocationSelected(
                locationName: String,
                pos: Int
            ) {
                // Maps the adapter position to a fixed room name and logs the matching event. For
                // example, pos 4 sets "Office". Any position without a case keeps the name the
                // adapter passed in and logs appsScr.
                when (pos) {
                    1 -> {
                        this@SaveRemoteFragment.locationName = "Drawing Room"
                        logScreenView(
                            controllerSettings,
                            drawingRoomSelection
                        )
                    }

                    2 -> {
                        this@SaveRemoteFragment.locationName = "Bed Room"
                        logScreenView(
                            controllerSettings,
                            bedRoomSelection
                        )
                    }

                    3 -> {
                        this@SaveRemoteFragment.locationName = "TV Lounge"
                        logScreenView(
                            controllerSettings,
                            tvLoungeSelection
                        )
                    }

                    4 -> {
                        this@SaveRemoteFragment.locationName = "Office"
                        logScreenView(
                            controllerSettings,
                            officeSelection
                        )
                    }

                    5 -> {
                        this@SaveRemoteFragment.locationName = "Kitchen"
                        logScreenView(
                            controllerSettings,
                            kitchenSelection
                        )
                    }

                    6 -> {
                        this@SaveRemoteFragment.locationName = "TV Lounge"
                        logScreenView(
                            controllerSettings,
                            tvLoungeSelection
                        )
                    }


                    else -> {
                        this@SaveRemoteFragment.locationName = locationName
                        logScreenView(
                            controllerSettings,
                            appsScr
                        )
                    }
                }

            }

            // The adapter's add tile opens the custom-location panel instead of choosing a room.
            override fun onAddLocationRequested() {
                logScreenView(
                    controllerSettings,
                    appsScr
                )
                setPanelVisible(true)
            }
        })
        binding?.list?.adapter = adapter
        // Loading needs a context, so nothing is loaded when the fragment is detached.
        context?.let { adapter.loadLocations(it) }

        binding?.emptyStateSection?.button1?.setOnClickListener { view ->
            onSkipClick(view)
        }

        // The adapter is passed along so that the custom location can be added to its saved list
        // and the grid reloaded.
        binding?.emptyStateSection?.button2?.setOnClickListener { view ->
            onSaveLocationClick(adapter, view)
        }

        // setChecked runs before the change listener is attached. Restoring the stored state
        // therefore does not write the preference back or trigger vibration.
        binding?.let { currentBinding ->
            currentBinding.toggle.setChecked(AppPreferences.getInstance(context).getBoolean("key_vibration"))
            if (AppPreferences.getInstance(context).getBoolean("key_vibration")) {
                currentBinding.labelOne.setText(getString(R.string.vibration_on))
            } else {
                currentBinding.labelOne.setText(getString(R.string.vibration_off))
            }

            currentBinding.labelTwo.setOnClickListener { view ->
                onVibrationLabelClick(currentBinding, view)
            }

            currentBinding.toggle.setOnCheckedChangeListener { buttonView, isChecked ->
                onVibrationToggled(currentBinding, buttonView, isChecked)
            }
        }

    }

    /**
     * Rejects a null, empty or whitespace-only name with a toast and leaves the panel open.
     * Otherwise it trims the name, for example "  Attic " becomes "Attic", and makes it the
     * selected location. It appends a LocationCategory with the current iconResId, saves the JSON
     * of getSavedLocations() under "storedLocations", points the adapter at the new name and
     * reloads it.
     */
    private fun onSaveLocationClick(adapter: LocationAdapter, view: View) {
        if (TextUtils.isEmpty(binding?.emptyStateSection?.editText?.text) || binding?.emptyStateSection?.editText?.text.toString()
                .trim().isEmpty()
        ) {
            Toast.makeText(context, getString(R.string.enter_location_name), Toast.LENGTH_SHORT).show()
            return
        }
        setPanelVisible(false)
        locationName = binding?.emptyStateSection?.editText?.text.toString().trim()
        adapter.getSavedLocations().add(
            LocationCategory(
                locationName,
                0,
                iconResId
            )
        )
        val json = Gson().toJson(adapter.getSavedLocations())
        AppPreferences.getInstance(context).putString2("storedLocations", json)
        adapter.remoteLocation = locationName
        context?.let { adapter.loadLocations(it) }
        // Clearing the text fires the watcher's empty branch, which resets the tile icons and the
        // save button tint. The lines after this reset every tile background to the unselected
        // resource.
        binding?.emptyStateSection?.editText?.setText("")
        binding?.emptyStateSection?.layout3?.setBackgroundResource(2131230993)
        binding?.emptyStateSection?.layout6?.setBackgroundResource(2131230993)
        binding?.emptyStateSection?.layout1?.setBackgroundResource(2131230993)
        binding?.emptyStateSection?.layout4?.setBackgroundResource(2131230993)
        binding?.emptyStateSection?.layout2?.setBackgroundResource(2131230993)

        binding?.emptyStateSection?.layout5?.setBackgroundResource(2131230993)
    }

    /**
     * performClick toggles the switch and fires its change listener, so the tap on the label is
     * saved through onVibrationToggled the same way a direct tap on the switch is.
     */
    private fun onVibrationLabelClick(binding: SearchListBinding, view: View) {
        logScreenView(
            controllerSettings,
            btnVibrate
        )
        binding.toggle.performClick()
    }

    /**
     * Writes the new state under "key_vibration" first, so the read that follows sees it. The
     * label then matches the state, and turning the setting on gives immediate feedback.
     */
    private fun onVibrationToggled(binding: SearchListBinding, button: CompoundButton, z: Boolean) {
        AppPreferences.getInstance(context).putBoolean2("key_vibration", z)
        if (z) {
            binding.labelOne.setText(getString(R.string.vibration_on))
            vibrateIfEnabled()
        } else {
            binding.labelOne.setText(getString(R.string.vibration_off))
        }
    }

    /**
     * Shared by save (isSaveAction true) and back (false). selectedPosition is copied before
     * validation, so a rejected save still updates it. For a save, an empty remote name is
     * rejected before an empty location. Only a MainActivity host reaches the ad and navigation
     * steps, and any other host does nothing further.
     */
    private fun handleSaveAction(isSaveAction: Boolean = true) {
        settingsViewModel.selectedPosition = locationType
        if (binding?.searchField?.text.toString().length == 0 && isSaveAction) {
            Toast.makeText(context, getString(R.string.enter_remote_name), Toast.LENGTH_SHORT).show()
            return
        }
        if (locationName.isEmpty() && isSaveAction) {
            Toast.makeText(context?.applicationContext, getString(R.string.select_location), Toast.LENGTH_SHORT)
                .show()
            return
        }
        when (val activity = activity) {
            is MainActivity -> {
                when {
                    // A ready interstitial sits in front of the save or exit. Whether it closes or
                    // is skipped, the same continuation runs. Only the close path discards the
                    // shown ad and logs the close event.
                    AdsManagerX.isInterstitialReady(AdConfigManager.SAVED_REMOTE_INTER_AD) -> {
                        AdsManagerX.showInterstitialAd(
                            activity = activity,
                            adConfigManager = AdConfigManager.SAVED_REMOTE_INTER_AD,
                            onAdShow = {
                                logEvent("Remote_set_save_int_shown")
                            },
                            onAdClose = {
                                AdsManagerX.discardInterstitialAd(AdConfigManager.SAVED_REMOTE_INTER_AD)
                                if (isSaveAction) {
                                    callback()
                                } else {
                                    findNavController().navigateUp()
                                }
                                logEvent("Remote_set_save_int_closed")
                            },
                            funBlock = {
                                if (isSaveAction) {
                                    callback()
                                } else {
                                    findNavController().navigateUp()
                                }

                            }
                        )
                    }

                    // With no ad ready, a save goes straight to storage and back simply leaves the
                    // screen.
                    isSaveAction -> callback()
                    else -> findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * The click event differs for IR remotes so they can be counted apart. The actual save follows
     * in saveRemoteToStorage, whose result callback is left empty here.
     */
    private fun callback() {
        if (settingsViewModel.adState == DeviceKind.IR_REMOTE) {
            logEvent("ir_save_click")
        } else {
            logEvent("Remote_set_save_click")
        }
        logScreenView(
            controllerSettings,
            btnSave
        )
        saveRemoteToStorage { }
    }

    /**
     * Repeats the name and location checks, because this can run after an interstitial closes. Any
     * exception thrown here, including one from the !! on a missing field, is swallowed and the
     * label and overlay are put back. Nothing is saved, no toast appears and the screen stays open.
     */
    private fun saveRemoteToStorage(done: (Boolean) -> Unit) {
        // Captured before the label is cleared and the overlay is shown, so the catch block can
        // restore both if building or saving the device throws.
        val previousLabel = binding?.labelFive?.text
        val previousOverlay = binding?.listFrame?.visibility
        try {
            val gson = Gson()
            settingsViewModel.selectedPosition = locationType
            // Either failed check shows a toast and returns before any state changes, so the label
            // and overlay remain as they were.
            when {
                binding?.searchField?.text.toString().isEmpty() -> {
                    Toast.makeText(context, getString(R.string.enter_remote_name), Toast.LENGTH_SHORT).show()
                    return
                }
                locationName.isEmpty() -> {
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.select_location),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }

            // The category and the cleared label are set before a device is built. The category
            // stays changed even if building the device throws further down.
            settingsViewModel.category = locationName
            binding?.labelFive?.text = ""
            binding?.listFrame?.visibility = View.VISIBLE
            // Serializes the selected brand once. All three device records below store this same
            // JSON.
            val model = gson.toJson(remoteViewModel.currentApp)

            // Selects one of three records. A ready Android remote is rebuilt from the existing
            // connectedDevice. Any other ready remote is built from connectableDevice, together
            // with its JSON. When the remote is not ready, an offline record is stored with no IP
            // address and port 0. The three records pass 1, 2 or 0 in the same argument slot.
            if (remoteViewModel.remoteReady) {
                if (settingsViewModel.adState == DeviceKind.Android) {
                    // The existing record supplies the address, id and port. Its port !! throws
                    // before anything is saved when the device or its port is null, and the catch
                    // block then restores the UI.
                    val d = remoteViewModel.connectedDevice
                    remoteViewModel.connectableDevice = ConnectableDevice(
                        d?.ipAddress,
                        d?.name,
                        "",
                        "",
                        d?.id,
                        d?.port!!
                    )
                    // Stores the resource id itself as text, falling back to a fixed id
                    val deviceNameRes = if (remoteViewModel.currentApp != null) {
                        remoteViewModel.currentApp?.brandcolor!!
                    } else {
                        R.color.remote_brand_default
                    }
                    // Keeps the device flags from d and replaces the name with the trimmed search
                    // text, the location with locationName and the timestamp with the current
                    // time.
                    remoteViewModel.connectedDevice = ConnectedDevice(
                        d.id!!,
                        d.brandName,
                        binding?.searchField?.text.toString().trim(),
                        d.isFromManualIp,
                        d.friendlyName,
                        locationName,
                        deviceNameRes.toString(),
                        d.ipAddress,
                        remoteViewModel.connectedDevice?.port!!,
                        "",
                        d.isAndroidDevice,
                        d.isRokuTv,
                        d.isFireTv,
                        d.isSamsung,
                        model,
                        "",
                        remoteViewModel.volumeLevel,
                        1,
                        true,
                        d.isNewAndroid,
                        Date().time
                    )

                    // On success the record is persisted, a toast confirms the save and the screen
                    // closes. The return keeps the non-Android branch below from running.
                    remoteViewModel.saveConnectedDevice(remoteViewModel.connectedDevice!!)
                    done(true)
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.remote_saved),
                        Toast.LENGTH_SHORT
                    ).show()
                    findNavController().navigateUp()
                    return
                }

                // Uses the device already held in connectableDevice. Its id and friendly name go
                // through toString, so a null becomes the text "null", while ipAddress and port
                // are forced with !!.
                val device = remoteViewModel.connectableDevice
                remoteViewModel.connectedDevice = ConnectedDevice(
                    device?.id.toString(),
                    location?.brandName!!,
                    binding?.searchField?.text.toString().trim(),
                    false,
                    device?.friendlyName.toString(),
                    locationName,
                    remoteViewModel.currentApp?.brandcolor!!.toString(),
                    device?.ipAddress!!,
                    remoteViewModel.connectableDevice?.port!!,
                    "",
                    true,
                    remoteViewModel.isRokuDevice(),
                    remoteViewModel.isFireTv(),
                    remoteViewModel.isSamsungDevice(),
                    model,
                    device.toJSONObject().toString(),
                    remoteViewModel.volumeLevel,
                    2,
                    true,
                    device.isNewAndroid,
                    Date().time
                )
                remoteViewModel.saveConnectedDevice(remoteViewModel.connectedDevice!!)

                done(true)
                Toast.makeText(
                    context?.applicationContext,
                    getString(R.string.remote_saved),
                    Toast.LENGTH_SHORT
                ).show()
                findNavController().navigateUp()
            } else {
                // With no live connection the id is composed from the brand and volume level. For
                // example, brand "B" at volume 7 gives "B-7", so a second save of the same brand
                // and level produces the same id.
                remoteViewModel.connectedDevice = ConnectedDevice(
                    "${location?.brandName!!}-${remoteViewModel.volumeLevel}",
                    location?.brandName!!,
                    binding?.searchField?.text.toString().trim(),
                    false,
                    "",
                    locationName,
                    remoteViewModel.currentApp?.brandcolor!!.toString(),
                    "",
                    0,
                    "",
                    true,
                    false,
                    false,
                    false,
                    model,
                    "",
                    remoteViewModel.volumeLevel,
                    0,
                    true,
                    false,
                    Date().time
                )

                remoteViewModel.saveConnectedDevice(remoteViewModel.connectedDevice!!)
                done(true)
                Toast.makeText(
                    context?.applicationContext,
                    getString(R.string.remote_saved),
                    Toast.LENGTH_SHORT
                ).show()
                findNavController().navigateUp()
            }
        } catch (e: Exception) {
            binding?.labelFive?.text = previousLabel
            previousOverlay?.let { binding?.listFrame?.visibility = it }
        }
    }

    /**
     * Shows or hides the bottom panel with a 250 ms slide from the bottom, and does nothing while
     * the activity is finishing. Showing schedules onPanelShown for when the slide ends. Hiding
     * cancels that pending call first, so a quick open and close does not leave the dim background
     * behind. Any exception is swallowed.
     */
    fun setPanelVisible(isVisible: Boolean) {
        try {
            if (isVisible) {
                if (activity?.isFinishing == false) {
                    val slide = Slide(Gravity.BOTTOM).apply {
                        addTarget(binding?.frame)
                        duration = 250
                    }
                    TransitionManager.beginDelayedTransition(binding?.root, slide)
                    if (binding?.frame?.visibility == View.GONE) {
                        binding?.frame?.visibility = View.VISIBLE
                    }

                    // Removing the runnable before posting keeps repeated opens from stacking
                    // several delayed calls.
                    panelHandler.removeCallbacks(panelShownRunnable)
                    panelHandler.postDelayed(panelShownRunnable, 250L)
                }
            } else {
                panelHandler.removeCallbacks(panelShownRunnable)
                // Resets the status bar and frame color before sliding out. This undoes what
                // onPanelShown applied.
                activity?.let { it.applyStatusBarColor(R.color.status_bar_default) }
                binding?.frame?.setBackgroundColor(
                    context?.let { ContextCompat.getColor(it, android.R.color.transparent) }!!
                )
                if (activity?.isFinishing == false) {
                    val slide = Slide(Gravity.BOTTOM).apply {
                        addTarget(binding?.frame)
                        duration = 250
                    }
                    TransitionManager.beginDelayedTransition(binding?.root, slide)
                    if (binding?.frame?.visibility == View.VISIBLE)
                        binding?.frame?.visibility = View.GONE

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs 250 ms after the panel opens, matching the slide duration. It darkens the status bar
     * and the backdrop only after the panel has finished moving in.
     */
    private fun onPanelShown() {
        activity?.let { it.applyStatusBarColor(R.color.status_bar_panel_open) }
        binding?.frame?.setBackgroundColor(
            context?.let { ContextCompat.getColor(it, R.color.panel_dim_background) }!!
        )
    }

    /**
     * locationName is cleared before the id check, so a click from any other view leaves no
     * location selected. Each tile case highlights itself, sets the other five to the unselected
     * background, and then sets iconResId, the room name and locationType. For example, layout4
     * selects "GYM" with type 5.
     */
    override fun onClick(v: View?) {
        try {
            val id = v?.id
            locationName = ""
            when (id) {
                R.id.layout1 -> {
                    iconResId = 2131231225
                    binding?.emptyStateSection?.layout1?.setBackgroundResource(2131232111)
                    binding?.emptyStateSection?.layout6?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout4?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout5?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout2?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout3?.setBackgroundResource(2131230993)
                    locationName = "Bed Room"
                    locationType = 0
                    activity?.invalidateOptionsMenu()
                }

                R.id.layout6 -> {
                    iconResId = 2131231220
                    binding?.emptyStateSection?.layout6?.setBackgroundResource(2131232111)
                    binding?.emptyStateSection?.layout1?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout4?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout5?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout2?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout3?.setBackgroundResource(2131230993)
                    locationName = "Basement"
                    locationType = 5
                    activity?.invalidateOptionsMenu()
                }

                R.id.layout5 -> {
                    iconResId = 2131231573
                    binding?.emptyStateSection?.layout5?.setBackgroundResource(2131232111)
                    binding?.emptyStateSection?.layout6?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout1?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout4?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout2?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout3?.setBackgroundResource(2131230993)
                    locationName = "Reception"
                    locationType = 5
                    activity?.invalidateOptionsMenu()
                }

                R.id.layout2 -> {
                    iconResId = 2131231262
                    binding?.emptyStateSection?.layout2?.setBackgroundResource(2131232111)
                    binding?.emptyStateSection?.layout6?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout1?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout5?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout4?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout3?.setBackgroundResource(2131230993)
                    locationName = "Conference Room"
                    locationType = 5
                    activity?.invalidateOptionsMenu()
                }

                R.id.layout3 -> {
                    iconResId = 2131231267
                    binding?.emptyStateSection?.layout3?.setBackgroundResource(2131232111)
                    binding?.emptyStateSection?.layout6?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout1?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout4?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout5?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout2?.setBackgroundResource(2131230993)
                    locationName = "Default Location"
                    locationType = 5
                    activity?.invalidateOptionsMenu()
                }

                R.id.layout4 -> {
                    iconResId = 2131231345
                    binding?.emptyStateSection?.layout4?.setBackgroundResource(2131232111)
                    binding?.emptyStateSection?.layout6?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout2?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout3?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout5?.setBackgroundResource(2131230993)
                    binding?.emptyStateSection?.layout1?.setBackgroundResource(2131230993)
                    locationName = "GYM"
                    locationType = 5
                    activity?.invalidateOptionsMenu()
                }

            }
        } catch (e: java.lang.Exception) {
        }

        // Runs after every click, even when the when block threw, so the save label always
        // reflects the current locationName.
        updateSelectionBackground()
    }

    /**
     * The save label gets one background while locationName is empty and the other once any
     * location has been chosen.
     */
    fun updateSelectionBackground() {
        if (locationName.length == 0 || locationName.equals("")) {
            binding?.labelFive?.setBackgroundResource(2131232140)
        } else if ((remoteViewModel.connectedDevice?.location != null && remoteViewModel.connectedDevice?.location!!.isNotEmpty())) {
            binding?.labelFive?.setBackgroundResource(2131232139)
        } else
            binding?.labelFive?.setBackgroundResource(2131232139)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references. Callbacks that run later, such as the
        // posted ad or the panel runnable, then find null and change nothing.
        binding = null
    }

    override fun onPause() {
        // Closes the panel and cancels its pending dim when the fragment is paused, so it does not
        // come back half-open.
        setPanelVisible(false)
        super.onPause()
    }
}
