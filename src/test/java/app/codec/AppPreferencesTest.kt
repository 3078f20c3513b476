/*
 * Checks that AppPreferences reads back stored strings and booleans, falls back per getter for
 * missing keys, and rejects a null string value with a NullPointerException.
 */
package app.codec

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val prefs = AppPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun storedValuesReadBackAndMissingKeysTakeTheirDefaults() {
        prefs.putString2("selectedLanguage", "fr")
        prefs.putBoolean2("isPremiumUser", true)
        assertEquals("fr", prefs.getString("selectedLanguage"))
        assertTrue(prefs.getBoolean("isPremiumUser"))
        // For missing keys, getString gives an empty string, getBoolean false,
        // getBooleanDefaultTrue true, and getIntOrDefault the passed default, here 7.
        assertEquals("", prefs.getString("missing"))
        assertFalse(prefs.getBoolean("missing"))
        assertTrue(prefs.getBooleanDefaultTrue("missing"))
        assertEquals(7, prefs.getIntOrDefault("missing", 7))
    }

    @Test(expected = NullPointerException::class)
    fun nullValueIsRefusedBeforeWriting() {
        prefs.putString2("key", null)
    }
}
