package utils

/** Analytics key of the media screens' search button. */
val searchButtonEvent = "btnSearch"
