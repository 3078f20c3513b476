/*
 * Hosts a screen that only inflates the activity_testing layout on creation, with no further state
 * or event handling.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import bravilia.android.tv.universal.remotecontrollerapp.R

class TestingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testing)
    }

}
