package picker

import androidx.fragment.app.Fragment

/** Keeps the screen it picks media for; the audio screen holds one for its lifetime. */
class MediaPicker(val fragment: Fragment)
