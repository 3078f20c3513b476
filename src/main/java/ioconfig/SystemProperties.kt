/*
 * Reads an integer system property with a fixed prefix, falling back to default when it is
 * missing, unparsable or denied.
 */
package ioconfig

fun getIntProperty(name: String, default: Int): Int {
    val value = try {
        System.getProperty("io.ktor.utils.io.$name")
    } catch (e: SecurityException) {
        null
    }

    return value?.toIntOrNull() ?: default
}
