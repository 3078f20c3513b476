/*
 * Declares reading every IPTVFile as observable LiveData and inserting one IPTVFile, which returns
 * a Long.
 */
package bravilia.android.tv.universal.remotecontrollerapp.database.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import bravilia.android.tv.universal.remotecontrollerapp.database.tables.IPTVFile

@Keep
interface IPTVDao {
    fun getAll(): LiveData<List<IPTVFile>>

    fun insert(ip: IPTVFile): Long
}
