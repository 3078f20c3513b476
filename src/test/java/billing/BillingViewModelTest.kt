/*
 * Exercises BillingViewModel from the Koin module against the purchases registered in
 * StandInPurchases. With no purchases owned, connecting caches the monthly and yearly product
 * details in BillingDao and leaves premium off, stored as false. With an owned, acknowledged
 * subscription, premium turns on and the preference becomes true. Koin starts per test instance,
 * and after each test it is stopped and the purchases are cleared.
 */
package billing

import android.preference.PreferenceManager
import app.billing.db.BillingDao
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPurchases
import databinding.IncludeToolbarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin = startKoin { androidContext(app); modules(IncludeToolbarBinding.module()) }.koin
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @After
    fun tearDown() {
        stopKoin()
        StandInPurchases.clear()
    }

    /**
     * Polls every 20 ms for up to 10 s and returns either way; the caller asserts the condition
     * afterwards.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    private fun cachedSkus(): Set<String> = runBlocking {
        // The DAO query runs on Dispatchers.IO, off the test thread.
        withContext(Dispatchers.IO) { koin.get<BillingDao>().getAllDetails().map { it.sku }.toSet() }
    }

    @Test
    fun unpaidAccountConnectsCachesProductsAndStaysLocked() {
        val viewModel = koin.get<BillingViewModel>()
        viewModel.billingHelper.startConnection()

        assertTrue(viewModel.billingClient!!.isReady)
        val skus = setOf(app.getString(R.string.month_sub), app.getString(R.string.yearly_sub))
        waitUntil { cachedSkus().containsAll(skus) }
        assertTrue(cachedSkus().containsAll(skus))
        assertFalse(viewModel.billingHelper.isPremium())
        // The default here is true, so a false result means the app wrote false.
        assertFalse(prefs.getBoolean("premium_user", true))
    }

    @Test
    fun ownedSubscriptionReportedByPlayUnlocksPremium() {
        val sku = app.getString(R.string.month_sub)
        StandInPurchases.own(
            BillingClient.SkuType.SUBS,
            Purchase("{\"productId\":\"$sku\",\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"acknowledged\":true}", "")
        )
        val viewModel = koin.get<BillingViewModel>()
        viewModel.billingHelper.startConnection()

        waitUntil { viewModel.purchaseState.isPremium() }
        assertTrue(viewModel.billingHelper.isPremium())
        // The default here is false, so a true result means the premium flag was written.
        assertEquals(true, prefs.getBoolean("premium_user", false))
    }
}
