/*
 * Describes a TV brand where every field but brandName has a default, and models is either null or
 * maps strings to SparseArray tables.
 */
package app.models

import android.util.SparseArray

class TvBrand(
    val brandName: String,
    val brandcolor: Int = 0,
    val famousBrand: Boolean = false,
    private val isSmart: Boolean = false,
    val tvType: Int = 0,
    val models: HashMap<String, SparseArray<String>>? = null,
    val isNewAndroid: Boolean = false
){

}
