/*
 * Pairs a location name with two integer values, locationNameRes and locationIcon.
 */
package app.models

data class LocationCategory(
     val locationName: String,
     val locationNameRes: Int,
     val locationIcon: Int
)
