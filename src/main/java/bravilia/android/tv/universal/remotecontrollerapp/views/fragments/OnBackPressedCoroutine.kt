/*
 * Pops the fragment's back stack each time it reaches RESUMED; the call stays suspended until the
 * lifecycle is destroyed.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay

internal suspend fun OnBackPressedCoroutine(fragment: VideosFragment):Unit{
	// Once resumed, waits briefly before the navigation call
	fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
		// If the fragment leaves RESUMED during this pause, the block is cancelled and no pop
		// happens on that pass.
		delay(50L)
		fragment.findNavController().popBackStack()
	}
}
