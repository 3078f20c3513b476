/*
 * Lists three fragment identifiers, one each for remote, cast and settings.
 */
package app.codec

enum class FragmentType{
    RemoteFragment,
    CastFragment,
    SettingsFragment,
}
