/*
 * Forwards the secret-entry callback to invokeOnEnterSecret unless a dialog is already showing.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

private suspend fun SearchDeviceFragment.PinRequestCoroutine(
    onEnterSecret: (Boolean, String) -> Unit
) {
    if (isAnyDialogShowing()) return
    invokeOnEnterSecret(onEnterSecret)
}
