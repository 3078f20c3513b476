/*
 * Provides a fixed catalogue of 31 language options and a helper that reports a named analytics
 * event to Firebase. Each option pairs a display name, usually an English name followed by the
 * native one in parentheses, with a two-letter language code and a Boolean flag. A property getter
 * builds the catalogue afresh, so callers can modify what they receive without affecting others.
 * The logging helper skips null input and catches failures, so calling it never throws into the
 * caller.
 */
package app.codec

import android.os.Bundle
import app.models.GenericModel as LanguageOption
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds no instance state; every member sits in the companion object, so no instance is needed.
 */
class LanguageSupport {

    /**
     * Members are reached as LanguageSupport.languages and
     * LanguageSupport.logEventWithDescription.
     */
    companion object {
        /**
         * There is no backing field, so every read allocates the list and its 31 LanguageOption
         * objects again; keep the result in a local if it is read repeatedly.
         */
        val languages: ArrayList<LanguageOption>
            get() {
                // This local shadows the property name; the getter fills this list and returns it.
                val languages = ArrayList<LanguageOption>()

                // English sits at index 0 and is the only entry built with the third argument
                // true; every other entry passes false.
                languages.add(
                    LanguageOption(
                        "English",
                        "en",
                        true
                    )
                )
                // Positions follow insertion order, which is only partly alphabetical: Azerbaijan
                // precedes Arabic, Persian follows Polish, and Russian, Romanian, Slovak,
                // Ukrainian and Uzbek come after Vietnamese, so sort explicitly if strict
                // alphabetical order is needed.
                languages.add(
                    LanguageOption(
                        "Afrikaans (Afrikaans)",
                        "af",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Azerbaijan (Azərbaycan)",
                        "az",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Arabic (العربية)",
                        "ar",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Bulgarian (български)",
                        "bg",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Chinese (中国的)",
                        "zh",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Czech (Čeština)",
                        "cs",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Danish (Dansk)",
                        "da",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "French (Français)",
                        "fr",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "German (Deutsch)",
                        "de",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Greek (Ελληνικά)",
                        "el",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Hindi (हिंदी)",
                        "hi",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Hungarian (Magyar)",
                        "hu",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Indonesian (Indonesia)",
                        "id",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Italian (Italiano)",
                        "it",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Japanese (日本)",
                        "ja",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Korean (한국인)",
                        "ko",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Malay (Melayu)",
                        "ms",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Norwegian (norsk)",
                        "no",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Polish (Polski)",
                        "pl",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Persian (فارسی)",
                        "fa",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Porteguese (Português)",
                        "pt",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Spanish (Español)",
                        "es",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Thai (ไทย)",
                        "th",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Turkish (Türkçe)",
                        "tr",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Vitnamese (Tiếng Việt)",
                        "vi",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Russian Русский",
                        "ru",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Romanian (Română)",
                        "ro",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Slovak (slovenský)",
                        "sk",
                        false
                    )
                )

                languages.add(
                    LanguageOption(
                        "Ukrainian (українська)",
                        "uk",
                        false
                    )
                )
                languages.add(
                    LanguageOption(
                        "Uzbek (o'zbek)",
                        "uz",
                        false
                    )
                )
                // Because the same additions run on each read, every returned list has the same
                // entries at the same indices.
                return languages
            }


        /**
         * Sends one analytics event named eventName whose only parameter, ITEM_NAME, carries
         * eventDescription with spaces turned into underscores.
         */
        fun logEventWithDescription(
            firebaseAnalytics: FirebaseAnalytics, eventName: String?, eventDescription: String?
        ) {
            // If either argument is null, nothing is sent and no error is raised.
            if (eventName != null && eventDescription != null) {
                try {
                    // A new Bundle per call keeps parameters from one event out of the next.
                    val params = Bundle()
                    // Only the space character is replaced: "Open Remote Screen" becomes
                    // "Open_Remote_Screen", while tabs or newlines stay as they are.
                    params.putString(
                        FirebaseAnalytics.Param.ITEM_NAME,
                        eventDescription.replace(" ", "_")
                    )
                    // The event name is passed through unchanged, so any spaces in it are left in
                    // place.
                    firebaseAnalytics.logEvent(eventName, params)
                } catch (e: Exception) {
                    // Any exception from building the bundle or logging is printed and dropped, so
                    // the caller continues as if the event were sent.
                    e.printStackTrace()
                }
            }
        }
    }
}
