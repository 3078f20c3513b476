/*
 * Stops the running discovery on the DiscoverDevices instance, if one is returned.
 */
package app.controller

import remote.discovery.DiscoverDevices

class StopSearch {
    fun run() {
        val discover = DiscoverDevices.getInstance()
        discover?.stopDiscovery()
    }
}
