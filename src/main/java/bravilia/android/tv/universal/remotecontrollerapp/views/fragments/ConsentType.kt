/*
 * Defines a closed set of three consent kinds as enum constants.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

enum class ConsentType {
    Storage, Location, DataPackage
}
