/*
 * Shows the client IP of the current VPN session on the activity's IP label, reaching that
 * activity through the outer UpdateUICallback. It implements both the partner API and the VPN SDK
 * callback interfaces, and a single success method serves both, so it can be passed to either kind
 * of session query. Failures from either interface change nothing on screen.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import com.anchorfree.partner.api.callback.Callback
import com.anchorfree.partner.exceptions.PartnerRequestException
import com.anchorfree.sdk.SessionInfo
import com.anchorfree.vpnsdk.exceptions.VpnException

internal class UpdateUISessionCallback(private val outer: ContentsActivity.UpdateUICallback) :
    Callback<SessionInfo>, com.anchorfree.vpnsdk.callbacks.Callback<SessionInfo> {
    override fun success(sessionInfo: SessionInfo) {
        val status = sessionInfo.connectionStatus
        val successInfo = status.successInfo
        // A null or empty list keeps the previous label text; with several entries, only the IP of
        // entry 0 is shown.
        if (successInfo != null && !successInfo.isEmpty()) {
            val clientIp = successInfo[0].ip
            // The label is assumed to be present; this runs on whatever thread delivers the
            // callback.
            outer.activity.tvIpAddress!!.text = clientIp
        }
    }

    /**
     * A failed status query leaves the label as it is.
     */
    override fun failure(error: PartnerRequestException) {
    }

    override fun failure(e: VpnException) {
    }
}
