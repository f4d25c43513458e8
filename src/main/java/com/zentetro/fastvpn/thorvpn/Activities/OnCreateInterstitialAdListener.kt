/*
 * Implements every Facebook interstitial callback with an empty body, so an ad loaded with this
 * listener causes no reaction to display, dismissal, load, error, click or impression.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

internal class OnCreateInterstitialAdListener : InterstitialAdListener {
    override fun onInterstitialDisplayed(ad: Ad) {}
    override fun onInterstitialDismissed(ad: Ad) {}
    override fun onAdLoaded(ad: Ad) {}
    override fun onError(ad: Ad, adError: AdError) {}
    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
}
