/*
 * Adds Fragment extensions that start outside activities: viewing the privacy policy link, opening
 * the store details page for this app's package, and sharing a text message through a chooser.
 * Each catches any exception from building or starting its intent and only prints the stack trace,
 * so a missing handler does not crash the calling screen.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import bravilia.android.tv.universal.remotecontrollerapp.R

// Top-level extension functions for intents

fun Fragment.openPolicyPage() {
    // Try open browser first
    try {
        val uri = Uri.parse(getString(R.string.privacy_policy_link))
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = uri
        }
        startActivity(intent)
        // Returning here skips the fallback, which runs only when the first startActivity throws,
        // for example when no browsable activity can handle the link.
        return
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Fallback to web search intent
    try {
        val intent = Intent(Intent.ACTION_WEB_SEARCH).apply {
            // The fallback sends the same link text as the search query extra.
            putExtra("query", getString(R.string.privacy_policy_link))
        }
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.rateApp() {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}")
        }
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.shareApp() {
    try {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
            putExtra(
                Intent.EXTRA_TEXT, """
               ${"\n"}Hey! I'm Using this app for controlling TV from Phone.${"\n\n"}${"https://app.example/share"}
               
               """.trimIndent()
            )
        }
        startActivity(Intent.createChooser(intent, "choose one"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
