/*
 * Distinguishes three media categories: image, video and audio.
 */
package app.codec

enum class MediaType {
    IMAGE,
    VIDEO,
    AUDIO,
}
