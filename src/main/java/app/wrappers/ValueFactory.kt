/*
 * Builds a StringValue around the given string.
 */
package app.wrappers

fun fromString(name: String) = StringValue(name)
