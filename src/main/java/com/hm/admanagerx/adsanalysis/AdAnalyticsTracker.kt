package com.hm.admanagerx.adsanalysis

import logging.Logger

/** Counts one placement's ad events (requests, loads, failures, shows ...) and logs each. */
class AdAnalyticsTracker(val name: String) {
    var requests = 0; private set
    var loaded = 0; private set
    var loadFailed = 0; private set
    var clicks = 0; private set
    var showFailed = 0; private set
    var impressions = 0; private set
    var shows = 0; private set

    private fun log(event: String, count: Int) = Logger.event("AdAnalytics").log("$name $event #$count")

    fun trackAdRequest() = log("request", ++requests)
    fun trackAdLoaded() = log("loaded", ++loaded)
    fun trackAdLoadFailed() = log("load_failed", ++loadFailed)
    fun trackAdClicked() = log("clicked", ++clicks)
    fun trackAdShowFailed() = log("show_failed", ++showFailed)
    fun trackAdImpression() = log("impression", ++impressions)
    fun trackAdShow() = log("show", ++shows)
}
