/*
 * Classifies a target device into one of four kinds, with None for no device.
 */
package app.codec

enum class DeviceKind{
    IR_REMOTE,
    Android,
    NonAndroid,
    None
}
