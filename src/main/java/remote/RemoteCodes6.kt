// The IR code tables behind AppRepository.loadBrandsList: the tables themselves are not in the project, so
// each brand's table is empty (the brand is listed, with no models) until the code data is added.
package remote

import android.util.SparseArray

class RemoteCodes6 private constructor() {
    fun getCobyCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getColbyCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getComcastCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getCondorCodes(): HashMap<String, SparseArray<String>> = HashMap()
    fun getContinentalCodes(): HashMap<String, SparseArray<String>> = HashMap()

    companion object {
        val instance = RemoteCodes6()
    }
}
