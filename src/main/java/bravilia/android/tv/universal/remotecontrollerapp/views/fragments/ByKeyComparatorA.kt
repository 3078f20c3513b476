/*
 * Orders DeviceItem objects ascending by sortKey; compareValues places a null key before any
 * non-null key.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import models.DeviceItem
import java.util.Comparator

class ByKeyComparatorA:Comparator<DeviceItem> {
	override fun compare(o1: DeviceItem, o2: DeviceItem):Int{

		return compareValues(o1.sortKey, o2.sortKey)
	}
}
