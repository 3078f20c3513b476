package callbacks

import androidx.fragment.app.Fragment

/** Keeps the screen whose callbacks it relays; the videos screen holds one for its lifetime. */
class FragmentCallbackHelper(val fragment: Fragment)
