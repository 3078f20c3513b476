/*
 * Declares ConnectedDevice storage operations: observe all through LiveData, insert, load or
 * delete by a string key, replace a record, or update its JSON by IP.
 */
package bravilia.android.tv.universal.remotecontrollerapp.database.dao

import devices.ConnectedDevice
import androidx.annotation.Keep
import androidx.lifecycle.LiveData

@Keep
interface TvBrandDao {
    fun delete(index: String)

    fun getAll(): LiveData<List<ConnectedDevice>>

    fun insert(connectedDevices: ConnectedDevice): Long

    fun loadRecordForBtAddress(id: String): ConnectedDevice

    fun updateNonAndroidDeviceJson(deviceIp: String, newValue: String)

    fun updateRecord(connectedDevices: ConnectedDevice)
}
