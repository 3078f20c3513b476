/*
 * Checks DPadView.directionAt on a 200 by 200 pad whose centre is (100, 100), mapping points to
 * one of four sectors, the centre, or null.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.customviews

import android.view.View
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView.DPadDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DPadViewTest {
    @Test
    fun aPointMapsToItsSectorTheCentreOrNothing() {
        val pad = DPadView(RuntimeEnvironment.getApplication())
        pad.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        pad.layout(0, 0, 200, 200)
        // Four 88-degree sectors cover 352 degrees, leaving a 2-degree gap on each diagonal.
        pad.setDirectionSectionAngle(88f)
        assertEquals(DPadDirection.UP, pad.directionAt(100f, 20f))
        assertEquals(DPadDirection.DOWN, pad.directionAt(100f, 180f))
        assertEquals(DPadDirection.LEFT, pad.directionAt(20f, 100f))
        assertEquals(DPadDirection.RIGHT, pad.directionAt(180f, 100f))
        // Five pixels right of the centre at (100, 100), so inside the centre area.
        assertEquals(DPadDirection.CENTER, pad.directionAt(105f, 100f))
        // (170, 30) is 70 right and 70 up of the centre, exactly 45 degrees, while UP and RIGHT
        // each reach only 44 degrees from their axis.
        assertNull(pad.directionAt(170f, 30f)) // between two 88-degree sectors
        // (199, 199) is about 140 px from the centre, beyond the pad's 100 px half-size.
        assertNull(pad.directionAt(199f, 199f)) // outside the pad
    }
}
