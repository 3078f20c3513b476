/*
 * Wraps one region string as a Parcelable so it can be passed in a Bundle; the region is the only
 * value written and read back.
 */
package bravilia.android.tv.universal.remotecontrollerapp.remoteConfig

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RegionModel(
    var region: String="",
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(region)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegionModel> {
        override fun createFromParcel(parcel: Parcel): RegionModel {
            // The !! throws if the parcel holds null where the region string is read.
            return RegionModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RegionModel?> {
            return arrayOfNulls(size)
        }
    }
}
