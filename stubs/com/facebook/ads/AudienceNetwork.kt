/*
 * Stand-in for Audience Network (com.facebook.ads), whose served SDK can't load its own code on
 * this host (see README). A load finds no ad and tells its listener's onError on the main thread,
 * so no ad is ever loaded; the banner shows nothing.
 */
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

interface Ad

class AdError(val errorMessage: String)

enum class AdSize { BANNER_HEIGHT_90 }

object AudienceNetworkAds {
    fun initialize(context: Context) {}
}

interface InterstitialAdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    val isAdLoaded = false

    fun buildLoadAdConfig() = LoadAdConfig()

    fun loadAd(config: LoadAdConfig) {
        // Always "No fill" here; Audience Network can instead load and call onAdLoaded.
        Handler(Looper.getMainLooper()).post { config.listener?.onError(this, AdError("No fill")) }
    }

    fun show() {}

    class LoadAdConfig {
        var listener: InterstitialAdListener? = null

        fun withAdListener(listener: InterstitialAdListener) = apply { this.listener = listener }

        fun build() = this
    }
}

class AdView(context: Context, placementId: String, adSize: AdSize) : View(context) {
    fun loadAd() {}
}
