/*
 * Holds nine nullable Boolean answers defaulting to false plus free text in Others; being a data
 * class gives equality and copy.
 */
package app.codec

data class FeedbackUtils(
    var Answer_1: Boolean? = false,
    var Answer_2: Boolean? = false,
    var Answer_3: Boolean? = false,
    var Answer_4: Boolean? = false,
    var Answer_5: Boolean? = false,
    var Answer_6: Boolean? = false,
    var Answer_7: Boolean? = false,
    var Answer_8: Boolean? = false,
    var Answer_9: Boolean? = false,
    var Others: String = ""
)
