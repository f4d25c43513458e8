/*
 * Stand-in for the VPN SDK, which no registry serves and whose tunnel and backend can't run here
 * (see README). It keeps one session's state: the login, the VPN state and the server it is
 * connected to; the backend's servers (country and address) come from servers.csv beside it.
 */
package com.anchorfree.sdk

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import com.anchorfree.partner.api.response.RemainingTraffic
import com.anchorfree.vpnsdk.callbacks.Callback
import com.anchorfree.vpnsdk.exceptions.VpnException
import com.anchorfree.vpnsdk.vpnservice.VPNState

object UnifiedSDK {
    /** The free plan's traffic, in bytes. */
    const val TRAFFIC_LIMIT = 500L * 1024 * 1024

    private var servers = linkedMapOf<String, String>()
    private var loggedIn = false
    private var state = VPNState.IDLE
    private var server: String? = null
    private var startBytes = 0L

    /** Reads the backend's servers and starts logged out, with the VPN idle. */
    fun init() {
        servers.clear()
        UnifiedSDK::class.java.getResourceAsStream("/servers.csv")!!.bufferedReader().forEachLine {
            val (country, address) = it.split(",")
            servers[country] = address
        }
        loggedIn = false
        state = VPNState.IDLE
        server = null
    }

    fun isLoggedIn() = loggedIn

    fun login() {
        loggedIn = true
    }

    /** The backend's servers, by country, in the order of servers.csv. */
    fun countries() = servers.keys.toList()

    fun remainingTraffic() = RemainingTraffic(false, if (state == VPNState.CONNECTED) totalBytes() - startBytes else 0, TRAFFIC_LIMIT)

    fun getVpnState(callback: Callback<VPNState>) = callback.success(state)

    /** Connects to the server of that country: CONNECTING_VPN now, CONNECTED on the main looper. */
    fun start(country: String, callback: Callback<VPNState>) {
        if (!loggedIn || country !in servers) {
            return callback.failure(VpnException(if (loggedIn) "No server in $country" else "Not logged in"))
        }
        state = VPNState.CONNECTING_VPN
        Handler(Looper.getMainLooper()).post {
            if (state == VPNState.CONNECTING_VPN) {
                server = country
                startBytes = totalBytes()
                state = VPNState.CONNECTED
                callback.success(state)
            }
        }
    }

    fun stop() {
        state = VPNState.IDLE
        server = null
    }

    /** The connected session's address, that of its server. */
    fun getStatus(callback: Callback<SessionInfo>) {
        val address = servers[server] ?: return callback.failure(VpnException("Not connected"))
        callback.success(SessionInfo(SessionInfo.ConnectionStatus(listOf(SessionInfo.ConnectionInfo(address)))))
    }

    private fun totalBytes() = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
}
