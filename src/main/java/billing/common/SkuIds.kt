package billing.common

import androidx.annotation.StringRes
import bravilia.android.tv.universal.remotecontrollerapp.R

/**
 * String resources holding the Play product ids: two subscriptions and one in-app product.
 */
object SkuIds {
    @StringRes
    val firstSubscriptionSku: Int = R.string.month_sub

    @StringRes
    val secondSubscriptionSku: Int = R.string.yearly_sub

    @StringRes
    val inAppSku: Int = R.string.in_app_sku
}
