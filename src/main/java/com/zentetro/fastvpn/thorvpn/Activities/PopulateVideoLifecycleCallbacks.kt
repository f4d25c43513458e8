/*
 * Video lifecycle callback whose only override, onVideoEnd, just calls the base version, so it
 * adds no behavior.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import com.google.android.gms.ads.VideoController

internal class PopulateVideoLifecycleCallbacks : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
