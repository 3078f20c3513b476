// The IR code tables behind AppRepository.loadBrandsList. Each table is read from res/raw/ir_codes.json by
// IrCodeData under "Holder.method": model name -> button view id -> "freqHz,on,off,...".
package remote

import android.util.SparseArray
import app.remote.IrCodeData

class RemoteCodes6 private constructor() {
    fun getCobyCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes6.getCobyCodes")
    fun getColbyCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes6.getColbyCodes")
    fun getComcastCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes6.getComcastCodes")
    fun getCondorCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes6.getCondorCodes")
    fun getContinentalCodes(): HashMap<String, SparseArray<String>> = IrCodeData.table("RemoteCodes6.getContinentalCodes")

    companion object {
        val instance = RemoteCodes6()
    }
}
