/*
 * Destroys the loader stored under the fragment's loaderId in the LoaderManager scoped to that
 * fragment, so a later initLoader with that id builds a new loader.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager

internal fun LoaderRestarter(activity: FragmentActivity, fragment: VideosFragment):Unit{
	LoaderManager.getInstance(fragment).destroyLoader(fragment.loaderId)
}
