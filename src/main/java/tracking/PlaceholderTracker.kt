package tracking

/** The type of MainActivity.placeholderTracker, which the activity leaves null. */
class PlaceholderTracker
