package databinding

import billing.BillingViewModel
import billing.common.PreferenceStore
import billing.wrapper.BillingClientWrapper
import com.fast.billingclientkoin.database.BillingDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The billing Koin module MyApplication starts: the billing preferences, the Room product cache,
 * one BillingClientWrapper for the app, and the billing view model (BillingManager is the same
 * class).
 */
object IncludeToolbarBinding {
    fun module(): Module = module {
        single { PreferenceStore(androidContext()) }
        single { BillingDatabase.getDatabase(androidContext()) }
        single { get<BillingDatabase>().getBillingDao() }
        single { BillingClientWrapper(androidContext(), get(), get()) }
        viewModel { BillingViewModel(get(), get()) }
    }
}
