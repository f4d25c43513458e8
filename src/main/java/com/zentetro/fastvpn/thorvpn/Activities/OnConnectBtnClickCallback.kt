/*
 * Handles the result of the connect button's VPN status check. When the VPN is connected, it marks
 * the status "Disconnect" and ends in the activity's disconnect prompt. When it is not connected,
 * it marks the status "Connect" and starts a new connection through updateUI followed by
 * connectToVpn. An interstitial ad can come first: AdMob when MainActivity.type is "ad", Facebook
 * Audience Network otherwise. The ad is offered only when the ads_switch resource is on and none
 * of the three subscription flags in Config are set. The ad listeners set the order in which the
 * prompt or the connection follows the ad.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import android.widget.Toast
import com.anchorfree.partner.api.callback.Callback
import com.anchorfree.partner.exceptions.PartnerRequestException
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAdListener
import com.zentetro.fastvpn.thorvpn.Config
import com.zentetro.fastvpn.thorvpn.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

/**
 * Holds the activity and reads and writes its ad fields, STATUS and UI methods, so it must only be
 * used while that activity is alive.
 */
internal class OnConnectBtnClickCallback(private val activity: ContentsActivity) : Callback<Boolean> {

    /**
     * The flag picks the branch: true leads to the disconnect prompt, false to a new connection.
     */
    override fun success(connected: Boolean) {
        if (connected) {
            activity.STATUS = "Disconnect"
            // Only the exact string "ad" selects AdMob; any other value, including an empty one,
            // takes the Facebook path.
            if (MainActivity.type == "ad") {
                if (activity.mInterstitialAd != null) {
                    // The listener is set before any show or load below, so a close or a failed
                    // load of this ad opens the disconnect prompt.
                    activity.mInterstitialAd!!.adListener = object : AdListener() {
                        // An ad that arrives is shown right away; if it reports loaded but is not
                        // ready, the same ad is requested again.
                        override fun onAdLoaded() {
                            if (activity.mInterstitialAd!!.isLoaded) {
                                activity.mInterstitialAd!!.show()
                            } else {
                                val adRequest = AdRequest.Builder().build()
                                activity.mInterstitialAd!!.loadAd(adRequest)
                            }
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            activity.disconnectAlert()
                        }

                        override fun onAdClosed() {
                            activity.disconnectAlert()
                        }

                        override fun onAdClicked() {

                        }

                        override fun onAdLeftApplication() {
                        }

                        override fun onAdOpened() {

                        }
                    }
                }
                // With ads off or any subscription active, no ad is shown and the prompt opens at
                // once.
                if (activity.resources.getBoolean(R.bool.ads_switch) && !Config.ads_subscription &&
                    !Config.all_subscription &&
                    !Config.vip_subscription
                ) {
                    // An ad that is already loaded is shown now; otherwise a load is started and
                    // the onAdLoaded above shows it when it arrives.
                    if (activity.mInterstitialAd!!.isLoaded) {
                        activity.mInterstitialAd!!.show()
                    } else {
                        val adRequest = AdRequest.Builder().build()
                        activity.mInterstitialAd!!.loadAd(adRequest)
                    }
                } else {
                    activity.disconnectAlert()
                }
            } else {
                if (activity.resources.getBoolean(R.bool.ads_switch) && !Config.ads_subscription &&
                    !Config.all_subscription &&
                    !Config.vip_subscription
                ) {
                    if (activity.facebookInterstitialAd!!.isAdLoaded) {
                        activity.facebookInterstitialAd!!.show()
                    } else {
                        // The SDK is initialized before a new Facebook ad object is built and
                        // loaded.
                        AudienceNetworkAds.initialize(activity)
                        val interstitialAdListener: InterstitialAdListener =
                            object : InterstitialAdListener {
                                override fun onInterstitialDisplayed(ad: Ad) {}
                                // Whether the ad is dismissed or fails, the disconnect prompt
                                // follows, so the user reaches it in both cases.
                                override fun onInterstitialDismissed(ad: Ad) {
                                    activity.disconnectAlert()
                                }

                                override fun onError(ad: Ad, adError: AdError) {
                                    activity.disconnectAlert()
                                }

                                override fun onAdLoaded(ad: Ad) {
                                    activity.facebookInterstitialAd!!.show()
                                }

                                override fun onAdClicked(ad: Ad) {}
                                override fun onLoggingImpression(ad: Ad) {}
                            }
                        // A new ad object replaces the activity's field, so the listener's
                        // onAdLoaded shows this instance and not an older one.
                        activity.facebookInterstitialAd = com.facebook.ads.InterstitialAd(
                            activity,
                            MainActivity.indratech_toto_27640849_fb_interstitial_id
                        )
                        activity.facebookInterstitialAd!!.loadAd(
                            activity.facebookInterstitialAd!!.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build()
                        )
                    }
                } else {
                    activity.disconnectAlert()
                }
            }
        } else {
            // Status text for a disconnected VPN; the steps below end in a connection attempt.
            activity.STATUS = "Connect"
            if (activity.resources.getBoolean(R.bool.ads_switch) && !Config.ads_subscription &&
                !Config.all_subscription &&
                !Config.vip_subscription
            ) {
                if (MainActivity.type == "ad") {
                    // Read once, before the new listener is set, so the listener and the branch
                    // below act on the same loaded value.
                    val loaded = activity.mInterstitialAd!!.isLoaded
                    activity.mInterstitialAd!!.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            if (activity.mInterstitialAd!!.isLoaded) {
                                activity.mInterstitialAd!!.show()
                            } else {
                                val adRequest = AdRequest.Builder().build()
                                activity.mInterstitialAd!!.loadAd(adRequest)
                            }
                        }

                        // A failed load needs no action here, because in that case the connection
                        // was already started by the else branch below.
                        override fun onAdFailedToLoad(errorCode: Int) {

                        }

                        // Connects only when an already loaded ad was shown; if the ad was not
                        // loaded, the connection started right away and does not wait for it.
                        override fun onAdClosed() {
                            if (loaded) {
                                activity.updateUI()
                                activity.connectToVpn()
                            }
                        }

                        override fun onAdClicked() {

                        }

                        override fun onAdLeftApplication() {
                        }

                        override fun onAdOpened() {

                        }
                    }
                    // Example: loaded true shows the ad and leaves the connection to onAdClosed;
                    // loaded false requests an ad and connects at once without waiting for it.
                    if (loaded) {
                        activity.mInterstitialAd!!.show()
                    } else {
                        val adRequest = AdRequest.Builder().build()
                        activity.mInterstitialAd!!.loadAd(adRequest)
                        // updateUI runs before connectToVpn here and in every other connect path
                        // in this method.
                        activity.updateUI()
                        activity.connectToVpn()
                    }
                } else {
                    // The SDK is initialized before the ad object below is created.
                    AudienceNetworkAds.initialize(activity)
                    val interstitialAdListener: InterstitialAdListener =
                        object : InterstitialAdListener {
                            override fun onInterstitialDisplayed(ad: Ad) {}
                            // This listener serves only the ad loaded below, after which the
                            // connection has already started, so dismissing it connects no more.
                            override fun onInterstitialDismissed(ad: Ad) {}

                            override fun onError(ad: Ad, adError: AdError) {}
                            override fun onAdLoaded(ad: Ad) {
                                activity.facebookInterstitialAd!!.show()
                            }

                            override fun onAdClicked(ad: Ad) {}
                            override fun onLoggingImpression(ad: Ad) {}
                        }
                    if (activity.resources.getBoolean(R.bool.ads_switch) && !Config.ads_subscription &&
                        !Config.all_subscription &&
                        !Config.vip_subscription
                    ) {
                        if (activity.facebookInterstitialAd!!.isAdLoaded) {
                            activity.facebookInterstitialAd!!.show()
                        } else {
                            // A fresh ad is loaded and shows itself through the listener's
                            // onAdLoaded, while the connection starts right after the load request
                            // without waiting.
                            activity.facebookInterstitialAd = com.facebook.ads.InterstitialAd(
                                activity, MainActivity.indratech_toto_27640849_fb_interstitial_id
                            )
                            activity.facebookInterstitialAd!!.loadAd(
                                activity.facebookInterstitialAd!!.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener).build()
                            )
                            activity.updateUI()
                            activity.connectToVpn()
                        }
                    } else {
                        activity.updateUI()
                        activity.connectToVpn()
                    }
                }
            } else {
                // With ads off or any subscription active, the connection starts with no ad.
                activity.updateUI()
                activity.connectToVpn()
            }
        }
    }

    /**
     * The request error is shown as a long toast and STATUS stays unchanged; because of the "" +
     * prefix, a null message appears as the text "null".
     */
    override fun failure(error: PartnerRequestException) {
        Toast.makeText(activity.applicationContext, "" + error.message, Toast.LENGTH_LONG).show()
    }
}
