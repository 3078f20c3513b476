package ads.appopen

import bravilia.android.tv.universal.remotecontrollerapp.R

/**
 * Attribute sets that custom views read with obtainStyledAttributes.
 */
object StyleableIds {
    /** AnimatedRecyclerView: duration, span count, layout animation, orientation, reverse layout, layout manager type. */
    @JvmField
    val styleableAttrsL: IntArray = R.styleable.AnimatedRecyclerView
}
