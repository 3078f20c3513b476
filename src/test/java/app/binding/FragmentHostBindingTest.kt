package app.binding

import android.view.LayoutInflater
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host layout (2131558431) inflates with its two includes, and its container is R.id.nav_host. */
@RunWith(RobolectricTestRunner::class)
class FragmentHostBindingTest {
    @Test
    fun inflatesHostWithNavHostContainer() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val binding = FragmentHostBinding.inflate(LayoutInflater.from(context))
        assertEquals(2131363187, binding.fragmentContainer.id)
        assertEquals(R.id.nav_host, binding.fragmentContainer.id)
        assertSame(binding.fragmentContainer, binding.root.findViewById(R.id.nav_host))
        assertEquals(2131362714, binding.toolbarInclude.root.id)
    }
}
