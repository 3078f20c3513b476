package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The resource pipeline: a layout and ids pinned in public.xml are found by the numbers the code writes. */
@RunWith(RobolectricTestRunner::class)
class RecyclerListBindingTest {
    @Test
    fun inflatesPinnedLayoutByNumber() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val parent = FrameLayout(context)
        val binding = RecyclerListBinding.inflate(LayoutInflater.from(context), parent, true)
        assertNotNull(binding.recyclerView)
        assertEquals(2131363067, binding.titleText.id)
        assertEquals(binding.rootLayout, parent.getChildAt(0))
    }
}
