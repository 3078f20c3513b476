/*
 * Checks RemoteBrandAdapter's grouping into headed sections and its name search on a three-brand
 * list, with a click listener that does nothing.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import app.codec.DeviceKind
import app.models.TvBrand
import listeners.BrandClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteBrandAdapterTest {
    private val adapter = RemoteBrandAdapter(DeviceKind.IR_REMOTE, object : BrandClickListener {
        override fun onBrandClick(item: TvBrand?) {}
    })

    @Test
    fun popularAndOtherBrandsGetOneHeaderEachAndSearchMatchesNames() {
        // Two brands are flagged famous and one is not, so each group gets exactly one header.
        adapter.setBrandList(arrayListOf(TvBrand("Sony", famousBrand = true), TvBrand("LG", famousBrand = true), TvBrand("Akai")))
        // [Popular Brands, Sony, LG, Others, Akai]
        assertEquals(5, adapter.itemCount)
        // Headers sit at 0 and 3 and a brand at 1, matching the five-item layout noted above.
        assertTrue(adapter.isHeaderAt(0))
        assertFalse(adapter.isHeaderAt(1))
        assertTrue(adapter.isHeaderAt(3))

        adapter.setOpened(true)
        // Lower-case "ak" finds "Akai", and the filtered view drops both headers, leaving one
        // item.
        adapter.filter("ak")
        assertEquals(listOf("Akai"), adapter.getFilteredBrands().map { it.brandName })
        assertEquals(1, adapter.itemCount)
    }
}
