/*
 * Connects the main screen's open hooks to UnifiedSDK: connecting, disconnecting, reading the
 * state, the current server and the traffic left, each followed by updateUI. The chosen country
 * lives in Prefs under SERVER. Servers writes it, and currentServer reads it on resume, for
 * getCurrentServer and for start. Connecting logs in first when needed. The SDK's answer then
 * updates the screen again or shows the error.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import android.content.Intent
import com.anchorfree.partner.api.callback.Callback
import com.anchorfree.partner.exceptions.PartnerRequestException
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.vpnsdk.exceptions.VpnException
import com.anchorfree.vpnsdk.vpnservice.VPNState
import com.pixplicity.easyprefs.library.Prefs

/**
 * The launcher: the main screen on the VPN SDK. The current server is kept in the preferences
 * under SERVER; until one is chosen in Servers it is the backend's first.
 */
class MainActivity : ContentsActivity() {

    companion object {
        /** "ad" shows AdMob's ads; anything else shows Audience Network's. */
        var type = "ad"
        /**
         * The preference key that Servers writes the chosen country under and that currentServer
         * reads.
         */
        const val SERVER = "server"

        // The networks' published test ids
        const val indratech_toto_27640849_admob_id = "ca-app-pub-3940256099942544~3347511713"
        const val admob_interstitial_id = "ca-app-pub-3940256099942544/1033173712"
        const val admob_native_id = "ca-app-pub-3940256099942544/2247696110"
        const val indratech_toto_27640849_fb_interstitial_id = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"
        const val indratech_toto_27640849_fb_banner_id = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"
    }

    override fun onStart() {
        super.onStart()
        updateSubscription()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return, so a country picked in Servers, which finishes back to this
        // screen, shows at once.
        flagName?.text = currentServer()
    }

    /**
     * The default is worked out on each call, even when a country is stored, so the SDK's server
     * list must not be empty.
     */
    private fun currentServer() = Prefs.getString(SERVER, UnifiedSDK.countries()[0])

    override fun checkRemainingTraffic() {
        updateRemainingTraffic(UnifiedSDK.remainingTraffic())
    }

    override fun chooseServer() {
        startActivity(Intent(this, Servers::class.java))
    }

    override fun getCurrentServer(callback: Callback<String>) {
        callback.success(currentServer())
    }

    override fun loginToVpn() {
        UnifiedSDK.login()
    }

    override fun isConnected(callback: Callback<Boolean>) {
        UnifiedSDK.getVpnState(object : com.anchorfree.vpnsdk.callbacks.Callback<VPNState> {
            override fun success(vpnState: VPNState) {
                callback.success(vpnState == VPNState.CONNECTED)
            }

            override fun failure(e: VpnException) {
                // The two SDK callbacks take different exception types, so the VPN error's message
                // is carried over into a PartnerRequestException.
                callback.failure(PartnerRequestException(e.message))
            }
        })
    }

    override fun connectToVpn() {
        if (!UnifiedSDK.isLoggedIn()) {
            loginToVpn()
        }
        UnifiedSDK.start(currentServer(), object : com.anchorfree.vpnsdk.callbacks.Callback<VPNState> {
            override fun success(vpnState: VPNState) {
                updateUI()
            }

            override fun failure(e: VpnException) {
                showMessage(e.message)
            }
        })
        // Runs before start's success callback, which UnifiedSDK posts to the main looper, so the
        // screen first shows the connecting state and success updates it again.
        updateUI()
    }

    override fun disconnectFromVpn() {
        UnifiedSDK.stop()
        updateUI()
    }
}
