/*
 * Declares four named feature constants with no attached data or behavior.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

enum class RemoteFeature {
    HOME_INFRARED_ITEM,
    BP_FRAGMENT_CHECK_IR,
    BP_IR_REMOTE_CONTROLLER,
    SEARCH_DEVICE
}
