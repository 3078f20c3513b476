package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import kotlinx.coroutines.CoroutineScope

/** Body of the deferred job that [VideosFragment] starts once its view is created. */
internal class DeferredJobCoroutine(
    private val fragment: VideosFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until awaitInterstitial returns; the scope argument is never used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.awaitInterstitial()
    }
}
