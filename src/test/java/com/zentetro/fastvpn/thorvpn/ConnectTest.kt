package com.zentetro.fastvpn.thorvpn

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import com.anchorfree.partner.exceptions.PartnerRequestException
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.vpnsdk.vpnservice.VPNState
import com.zentetro.fastvpn.thorvpn.Activities.ContentsActivity
import com.zentetro.fastvpn.thorvpn.Activities.UpdateUISessionCallback
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ConnectTest : AppTest() {
    /**
     * run() delivers the success that start posted to the main looper.
     */
    private fun connect() {
        click(R.id.connect_btn)
        run()
    }

    /** Connected to the first server once, with its address, one toast and the timer. */
    @Test
    fun connectShowsTheSession() {
        launch()
        connect()
        assertEquals("Selected", text(R.id.connection_status))
        // The session's address replaces the "VPN" left by the failed check.
        assertEquals("192.0.2.10", text(R.id.tv_ip_address))
        assertEquals("Server Connected", ShadowToast.getTextOfLatestToast())
        activity.mInterstitialAd!!.adListener.onAdClosed() // the ad asked for at the tap, shown later
        assertEquals(VPNState.CONNECTED, activity.state)
        // 3723000 ms is 1 h 2 min 3 s, so the timer reads 01:02:03.
        run(3723000)
        assertEquals("01:02:03", text(R.id.tv_timer))
        // A further updateUI while connected adds no second toast.
        activity.updateUI()
        assertEquals(1, ShadowToast.shownToastCount())
    }

    /** The prompt comes once AdMob's interstitial fails to load. */
    @Test
    fun disconnectAsksFirst() {
        launch()
        connect()
        // A second tap while connected asks to disconnect, but only once the ad is done.
        connect()
        assertNull(prompt())
        admobFails()
        assertEquals("Do you want to disconnect?", promptTitle())
        // The negative button keeps the connection.
        prompt()!!.getButton(BUTTON_NEGATIVE).performClick()
        run()
        assertEquals("VPN Remains Connected", ShadowToast.getTextOfLatestToast())
        assertEquals("Selected", text(R.id.connection_status))

        connect()
        admobFails()
        prompt()!!.getButton(BUTTON_POSITIVE).performClick()
        run()
        assertEquals("Server Disconnected", ShadowToast.getTextOfLatestToast())
        assertEquals("Not Selected", text(R.id.connection_status))
        runUntil { text(R.id.tv_ip_address) == "VPN" } // asked again, and failed again
        assertEquals("VPN", text(R.id.tv_ip_address))
    }

    /** With connectStart on, opening the app connects, or prompts when connected. */
    @Test
    fun connectAtStart() {
        Prefs.putString("connectStart", "on")
        launch()
        run()
        assertEquals("Selected", text(R.id.connection_status))
        // The first launch's session is still connected, so this launch prompts instead of
        // connecting again.
        launch()
        assertEquals("Do you want to disconnect?", promptTitle())
    }

    /** Back on the screen, the action waiting in STATUS is finished. */
    @Test
    fun waitingConnectIsFinishedOnStart() {
        launch()
        activity.STATUS = "Connect"
        // This cycle runs onStart again, which finishes the waiting connect.
        controller.pause().stop().start().resume()
        run()
        assertEquals("Selected", text(R.id.connection_status))
    }

    /** While resumed and connected the screen follows the VPN every ten seconds; paused, it stops. */
    @Test
    fun liveStatusWhileResumed() {
        launch()
        connect()
        // After pause and resume the polling runs again; stopping behind the screen's back shows
        // within ten seconds.
        controller.pause().resume()
        UnifiedSDK.stop()
        run(10000)
        assertEquals("Not Selected", text(R.id.connection_status))

        connect()
        // While paused there is no polling, so the screen keeps showing "Selected".
        controller.pause()
        UnifiedSDK.stop()
        run(10000)
        assertEquals("Selected", text(R.id.connection_status))
    }

    /**
     * A failed status query leaves the address as launch left it, "VPN".
     */
    @Test
    fun failedStatusQueryKeepsTheAddress() {
        launch()
        val callback = UpdateUISessionCallback(ContentsActivity.UpdateUICallback(activity))
        UnifiedSDK.getStatus(callback)
        callback.failure(PartnerRequestException("Not connected"))
        assertEquals("VPN", text(R.id.tv_ip_address))
    }
}
