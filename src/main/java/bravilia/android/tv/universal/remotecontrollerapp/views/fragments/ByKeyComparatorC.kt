/*
 * Compares two DeviceItem objects by sortKey; a negative result puts o1 first, and null keys sort
 * before non-null keys.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import models.DeviceItem
import java.util.Comparator

class ByKeyComparatorC:Comparator<DeviceItem> {
	override fun compare(o1: DeviceItem, o2: DeviceItem):Int{

		return compareValues(o1.sortKey, o2.sortKey)
	}
}
