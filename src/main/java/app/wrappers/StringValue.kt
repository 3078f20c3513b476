/*
 * Wraps a string as a ValueHolder, and toString gives the raw value instead of the data class
 * form.
 */
package app.wrappers

data class StringValue(override val value: String) : ValueHolder {
    override fun toString(): String {
        return value
    }
}
