package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.FragmentActivity as q_2
import androidx.loader.app.LoaderManager as a_2

internal fun LoaderRestarter(activity: q_2, fragment: VideosFragment):Unit{
	// Takes the id from the fragment but makes the call against the given activity.
	a_2.getInstance(fragment).destroyLoader(fragment.loaderId)
}
