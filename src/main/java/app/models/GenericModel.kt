/*
 * Holds a language name and code with a mutable selection flag.
 */
package app.models

data class GenericModel(
     val languageName: String,
     val languageCode: String,
     var isSelected: Boolean
)
