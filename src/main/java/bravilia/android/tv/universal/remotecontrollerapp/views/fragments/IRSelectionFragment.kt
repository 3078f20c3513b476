/*
 * Walks the user through testing infrared codes for one brand, one model at a time, so they can
 * pick the model their TV responds to. The brand comes from the activity-scoped
 * ControllerViewModel's currentApp, and its models map keys are copied into remoteNames.
 * viewModel.volumeLevel holds the current 1-based page, which picks the model whose codes are
 * sent. Previous, next and recheck move or reset that page and update the "page/total" title.
 * Confirming with cardSeventh stores a ConnectedDevice built from the current page and navigates
 * on.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import devices.ConnectedDevice
import app.binding.ItemLottieBinding
import app.codec.Utils
import viewmodels.ControllerViewModel
import app.models.TvBrand
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ads.appopen.animateViewVisibility
import ads.appopen.logEvent
import keyboard.KeyboardUtils
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Date
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R

class IRSelectionFragment : Fragment(), View.OnClickListener {
    // View model owned by the hosting activity
    private val viewModel: ControllerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ControllerViewModel>(
            null, { ViewModelOwner.from(requireActivity()) },
            null
        )
    }
    private var irManager: ConsumerIrManager? = null
    /**
     * Model keys in the map's iteration order; index page-1 selects the model whose codes onClick
     * sends.
     */
    private val remoteNames = ArrayList<String>()
    private var viewBinding: ItemLottieBinding? = null
    private var remoteModel: TvBrand? = null
    private var remoteJson = ""
    private val gson = Gson()

    private val navigationClickListener = View.OnClickListener { onNavigateBackClick() }

    private fun setNavigationClickListeners() {
        viewBinding?.innerBinding?.image?.setOnClickListener(navigationClickListener)
        // navigationStartListener is declared below, but property initializers run at
        // construction, so it is already set when onViewCreated calls this method.
        viewBinding?.innerBinding?.frame?.setOnClickListener(navigationStartListener)
    }

    private val navigationStartListener = View.OnClickListener { onStartClick() }
    private fun onNavigateBackClick() {
        activity?.onBackPressed()
    }

    private fun onStartClick() {
        try {
            logEvent("ir_start_click")
            // Shows layoutThird and hides the start overlay; the !! throws if the view is gone,
            // and the catch drops it.
            animateViewVisibility(viewBinding?.layoutThird!!, true)
            animateViewVisibility(
                viewBinding!!.innerBinding?.root ?: return, false
            )
        } catch (e: Exception) {
        }
    }

    private fun resizeButtons() {
        // Each card is made a square sized from the screen width.
        resizeToQuarterWidth(viewBinding?.cardSixth)
        resizeToQuarterWidth(viewBinding?.cardPrimary)
        resizeToQuarterWidth(viewBinding?.cardThird)
        resizeToQuarterWidth(viewBinding?.cardSeventh)
    }

    private val backPressedListener = View.OnClickListener { onBackPressedClick() }

    private fun onBackPressedClick() {
        activity?.onBackPressed()
    }

    private val cancelClickListener = View.OnClickListener { onCancelClick() }
    private fun onCancelClick() {
        activity?.onBackPressed()
    }

    private val previousPageClickListener = View.OnClickListener { onPreviousPageClick() }
    private fun onPreviousPageClick() {
        try {
            // Works only while the page is within the model count; on page 1 it hides the previous
            // arrow and stays put. Example: page 3 of 5 becomes 2 and the title reads "2/5".
            if (viewModel.volumeLevel <= (remoteModel?.models?.keys?.size ?: 0)) {
                if (viewModel.volumeLevel <= 1) {
                    viewBinding?.imageThird?.visibility = View.INVISIBLE
                    return
                }
                viewModel.volumeLevel--
                viewBinding?.titleText?.text =
                    "${viewModel.volumeLevel}/${remoteModel?.models?.keys?.size}"
            }
        } catch (e: Exception) {
        }
    }

    private val nextPageClickListener = View.OnClickListener { onNextPageClick() }
    private fun onNextPageClick() {
        try {
            viewBinding?.imageThird?.visibility = View.VISIBLE
            // With a single model there is nothing to page through, so it goes straight to the end
            // state: cardFourth shown, cardFifth and the previous arrow hidden, and a toast.
            if (remoteModel?.models?.keys?.size == 1) {
                animateViewVisibility(viewBinding?.cardFourth!!, true)
                viewBinding?.cardFifth?.visibility = View.INVISIBLE
                viewBinding?.imageThird?.visibility = View.INVISIBLE
                Toast.makeText(
                    context?.applicationContext,
                    getString(R.string.you_reached_end_functions), Toast.LENGTH_SHORT
                ).show()
                return
            }
            // Example: page 2 of 3 becomes "3/3"; pressing again on 3 of 3 takes the else branch
            // and shows the same end state.
            if (viewModel.volumeLevel < (remoteModel?.models?.keys?.size ?: 0)) {
                viewModel.volumeLevel++
                viewBinding?.titleText?.text =
                    "${viewModel.volumeLevel}/${remoteModel?.models?.keys?.size}"
            } else {
                animateViewVisibility(viewBinding?.cardFourth!!, true)
                viewBinding?.cardFifth?.visibility = View.INVISIBLE
                viewBinding?.imageThird?.visibility = View.INVISIBLE
                Toast.makeText(
                    context?.applicationContext,
                    getString(R.string.you_reached_end_functions), Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
        }
    }

    private val recheckClickListener = View.OnClickListener { onRecheckClick() }
    private fun onRecheckClick() {
        try {
            logEvent("ir_test_rechk_click")
            // Restarts the test from the first model and hides the end-of-list card.
            viewModel.volumeLevel = 1
            viewBinding?.titleText?.text = "${viewModel.volumeLevel}/${remoteModel?.models?.keys?.size}"
            animateViewVisibility(viewBinding?.cardFourth!!, false)
            viewBinding?.cardFifth?.visibility = View.INVISIBLE
            viewBinding?.imageThird?.visibility = View.INVISIBLE
        } catch (e: Exception) {
        }
    }

    fun resizeToQuarterWidth(button: View?) {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val layoutParams = button?.layoutParams
        // Example: a 1080 px wide screen gives 1080 × 0.18 = 194.4, truncated to 194 px for both
        // sides.
        layoutParams?.height = (displayMetrics.widthPixels * 0.18).toInt()
        layoutParams?.width = (displayMetrics.widthPixels * 0.18).toInt()
        button?.layoutParams = layoutParams
    }

    override fun onClick(v: View?) {
        try {
            var irCode: String? = null
            // Shown on every click before the id checks, including the confirm path.
            animateViewVisibility(viewBinding?.cardFifth!!, true)
            if (v?.id == R.id.cardSecond) {
                logEvent("respond_no_click")
                viewBinding?.imageSecond?.performClick()
            }
            if (v?.id == R.id.cardSeventh) {
                logEvent("respond_yes_click")
                // The whole brand model is stored as JSON inside the device record; the device
                // name is "brand-page", e.g. "X-2" for page 2.
                remoteJson = gson.toJson(viewModel.currentApp)
                viewModel.remoteReady = false
                viewModel.connectedDevice = ConnectedDevice(
                    "${viewModel.currentApp?.brandName!!}-${viewModel.volumeLevel}",
                    viewModel.currentApp?.brandName!!, viewModel.currentApp?.brandName!!,
                    false, "", "Bed Room", viewModel.currentApp?.brandcolor!!.toString(),
                    "", 0, "", false, false,
                    false, false, remoteJson, "", viewModel.volumeLevel, 0,
                    false, viewModel.currentApp?.isNewAndroid!!, Date().time
                )
                findNavController().navigate(R.id.action_IRSelectionFragment_to_closeRemoteFragment)
                return
            }
            // The current page number is used as the index into the model keys
            irCode = remoteModel?.models?.get(remoteNames[viewModel.volumeLevel - 1])?.get(v?.id!!)
            Utils.sendIrCode(v, irCode!!, irManager)
            vibrateIfEnabled()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("ir_start_sc_shown")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = ItemLottieBinding.inflate(inflater, container, false)
        // The fragment's view is the binding's rootLayout rather than the binding root.
        return viewBinding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding access sees null; the !! uses sit inside try blocks that
        // swallow the resulting exception.
        viewBinding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateViewVisibility(viewBinding?.innerBinding?.root!!, true)
        KeyboardUtils.hideKeyboard(view)
        activity?.actionBar?.elevation = 0f
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.textInputActive = true
        // With no brand chosen, it navigates to model selection, but setup below still runs
        // against a null model.
        remoteModel = viewModel.currentApp
        if (remoteModel == null) try {
            findNavController().navigate(R.id.action_IRSelectionFragment_to_modelSelectionFragment)
        } catch (e: Exception) {
        }
        viewBinding?.imageFirst?.setOnClickListener(backPressedListener)
        viewBinding?.innerBinding?.image?.setOnClickListener(cancelClickListener)
        // The page is reset to 0 and then incremented, so each time the view is created, the test
        // starts at "1/total".
        viewModel.volumeLevel = 0
        viewBinding?.captionText?.text = "${remoteModel?.brandName} Test"
        viewModel.volumeLevel += 1
        viewBinding?.titleText?.text = "${viewModel.volumeLevel}/${remoteModel?.models?.keys?.size}"
        viewBinding?.imageThird?.setOnClickListener(previousPageClickListener)
        viewBinding?.imageSecond?.setOnClickListener(nextPageClickListener)
        try {
            // If the IR service is absent or models is null, the exception skips filling
            // remoteNames, and later code lookups in onClick fail silently.
            irManager = context?.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
            // remoteNames is a field and is not cleared, so keys are appended again each time the
            // view is recreated.
            for (key in remoteModel?.models?.keys!!) {
                remoteNames.add(key)
            }
        } catch (e: Exception) {
        }
        // cardSecond gets the recheck handler here, and this is the only listener this method
        // attaches to it.
        viewBinding?.cardSecond?.setOnClickListener(recheckClickListener)
        setNavigationClickListeners()
        // These cards and frames share onClick, which uses the clicked view's id both to detect
        // confirmation and as the key for the IR code.
        viewBinding?.cardSixth?.setOnClickListener(this)
        viewBinding?.cardThird?.setOnClickListener(this)
        viewBinding?.cardSeventh?.setOnClickListener(this)
        viewBinding?.cardPrimary?.setOnClickListener(this)
        viewBinding?.frameSecond?.setOnClickListener(this)
        viewBinding?.frameFirst?.setOnClickListener(this)
        // Runs last, once the binding views exist, so the resize reads their current layout
        // params.
        resizeButtons()
    }
}
