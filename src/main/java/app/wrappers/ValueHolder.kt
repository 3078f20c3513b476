/*
 * Common type for wrappers that expose a read-only string value.
 */
package app.wrappers

interface ValueHolder {
   val value: String
}
