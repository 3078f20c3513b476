/*
 * A data object has no fields and prints its own name, which the loaders log through toString.
 * LoadDeferred and Waiting carry a full-screen ad count. AdLoadState is a separate enum with one
 * value.
 */
package ads2

/** Why a load or show may go ahead ([Ready]) or not. */
sealed class AdState {
    data object NoNetwork : AdState()
    data object NoInternet : AdState()
    data object PremiumUser : AdState()
    data object AdDisabled : AdState()
    data object Disabled : AdState()
    data object Loading : AdState()
    data object LimitReached : AdState()
    data object SessionLimited : AdState()
    data object Ready : AdState()
    data object AlreadyLoaded : AdState()
    data object Loaded : AdState()
    data object RequestNotAllowed : AdState()
    data object NotInitialized : AdState()
    data class LoadDeferred(val fullScreenAdCount: Long) : AdState()
    data class Waiting(val fullScreenAdCount: Long) : AdState()
}

enum class AdLoadState {
    Disabled
}
