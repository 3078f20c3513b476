package listeners

import app.models.TvBrand

/**
 * A tap on a brand row of RemoteBrandAdapter.
 */
interface BrandClickListener {
    fun onBrandClick(item: TvBrand?)
}
