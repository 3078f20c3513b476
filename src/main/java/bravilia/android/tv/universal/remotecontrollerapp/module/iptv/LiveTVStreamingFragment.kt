/*
 * Plays a live TV channel full screen. The stream URL comes from a view model shared with the
 * activity. A VideoView is added to the loaded layout, and the spinner is hidden once the video is
 * prepared. onCreate widens the window's layout flags and initViews hides the system bars; the
 * back callback registered in onViewCreated undoes both before navigating up. setFullscreen needs
 * both the activity and the binding, so it is only useful after onCreateView.
 */
package bravilia.android.tv.universal.remotecontrollerapp.module.iptv

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.VideoView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.binding.LoadingBinding
import app.controller.CastingViewModel as GalleryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveTVStreamingFragment : Fragment() {
    private var binding: LoadingBinding? = null
    private val viewModel by sharedViewModel<GalleryViewModel>()

    private var handler = Handler(Looper.getMainLooper())
    private val initialDelay = 2000
    private val timeout = 5000
    private val retryDelay = 1500
    private val refreshDelay = 2000
    /** Plays the selected channel's stream full screen; the spinner shows until it is ready. */
    private fun initViews() {
        // Without a binding or a selected channel URL the method returns before adding any player,
        // so the loading view stays as it is.
        val binding = binding ?: return
        val url = viewModel.selectedItem?.url ?: return
        // Passing false hides the system bars and lets the content extend under them; the back
        // handler later passes true to bring them back.
        setFullscreen(false)
        val video = VideoView(requireContext())
        // Index 0 makes the player the first child, so the container's other children draw over
        // it; MATCH_PARENT in both directions fills the container.
        binding.csFullscreen.addView(video, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The listener is attached before setVideoURI so it is in place when preparation starts;
        // only then is the spinner removed and playback started.
        video.setOnPreparedListener { binding.pbLoading.visibility = View.GONE; video.start() }
        video.setVideoURI(Uri.parse(url))
    }

    private fun setFullscreen(fullscreen: Boolean) {
       try{
           // If the activity or the binding is gone, a !! throws here and the catch below swallows
           // it, leaving the bars unchanged.
           WindowCompat.setDecorFitsSystemWindows(activity?.window!!, fullscreen)
           val controller = WindowCompat.getInsetsController(activity?.window!!, binding!!.root)
           if (fullscreen) {
               controller?.show(WindowInsetsCompat.Type.systemBars())
           } else {
               controller?.hide(WindowInsetsCompat.Type.systemBars())
           }
           // While the bars are hidden, a swipe shows them for a moment and they hide again.
           controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
       }catch (e:Exception){
           // failures while changing the system bars are ignored
       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags let the window lay out over the whole screen, including the system bar
        // areas; the back handler clears them again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LoadingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
      }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle back button
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Undoes the window changes and navigates up in any orientation.
                run {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                    // On API 30 and up, the light status bar appearance is turned off before
                    // leaving.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity?.window?.decorView?.windowInsetsController?.setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    }
                    setFullscreen(true)
                    NavHostFragment.findNavController(this@LiveTVStreamingFragment).navigateUp()
                }
             }
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so it
        // cannot act after this screen is gone.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

        initViews()
     }


}
