package helpers

/** The type of MainActivity.placeholderHelper, which the activity leaves null. */
class PlaceholderHelper
