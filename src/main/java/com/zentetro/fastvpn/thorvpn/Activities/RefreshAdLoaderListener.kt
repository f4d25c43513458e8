/*
 * AdMob listener that only logs the error code under the tag "ads" when an ad fails to load; every
 * other event keeps the base behavior.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import android.util.Log
import com.google.android.gms.ads.AdListener

internal class RefreshAdLoaderListener : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        Log.w("ads", "ads man native$errorCode")
    }
}
