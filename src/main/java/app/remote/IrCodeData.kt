// Reads the IR code data shipped in res/raw/ir_codes.json once and builds the holders' tables from it.
// The file holds: "buttons" (button name -> the view ids that send it; 19-23 are the D-pad tags), "sets"
// (one published code set each: its protocol, address and command numbers, and the generated
// "freqHz,on,off,..." string per button), "universal" (model name -> set, the generic table shared by
// brands whose codes are not known) and "tables" ("Holder.method" -> model name -> set, or "universal").
package app.remote

import android.content.Context
import android.util.SparseArray
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.json.JSONObject

object IrCodeData {
    @Volatile
    private var root: JSONObject? = null

    private fun root(): JSONObject? {
        root?.let { return it }
        synchronized(this) {
            if (root == null) root = try {
                val context = org.koin.core.context.GlobalContext.get().get<Context>()
                context.resources.openRawResource(R.raw.ir_codes).bufferedReader().use { JSONObject(it.readText()) }
            } catch (e: Exception) {
                null
            }
            return root
        }
    }

    /** The table of one holder method: model name -> button view id -> code. Empty when the data can't be read. */
    fun table(key: String): HashMap<String, SparseArray<String>> {
        val result = HashMap<String, SparseArray<String>>()
        val data = root() ?: return result
        val entry = data.getJSONObject("tables").opt(key) ?: return result
        val models = if (entry is JSONObject) entry else data.getJSONObject(entry.toString())
        val buttons = data.getJSONObject("buttons")
        for (model in models.keys()) {
            val codes = data.getJSONObject("sets").getJSONObject(models.getString(model)).getJSONObject("codes")
            val byId = SparseArray<String>()
            for (button in codes.keys()) {
                val ids = buttons.getJSONArray(button)
                for (i in 0 until ids.length()) byId.put(ids.getInt(i), codes.getString(button))
            }
            result[model] = byId
        }
        return result
    }
}
