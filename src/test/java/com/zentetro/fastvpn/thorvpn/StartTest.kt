/*
 * Opens the launcher as the start command does and prints what the screen shows, for a reader of
 * the test output. It then checks the state the screen starts in: its bound views, the four
 * navigation items with the first shown, the address fallback, the interstitial's load and the
 * first server.
 */
package com.zentetro.fastvpn.thorvpn

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.zentetro.fastvpn.thorvpn.Activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    /** Prints what a view shows: its labels' texts and the bottom navigation's items. */
    private fun show(view: View) {
        // Views without an id have a negative one, for which a resource lookup would throw, so
        // they print with an empty name.
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        if (view is TextView) {
            println("$name: ${view.text}")
        } else if (view is MeowBottomNavigation) {
            for (i in 0 until view.childCount) {
                val item = view.getChildAt(i)
                // The tag is the Model that add stored, so the icon resource's name identifies the
                // item.
                val icon = view.resources.getResourceEntryName((item.tag as MeowBottomNavigation.Model).icon)
                println("$name item ${i + 1}: $icon" + if (item.isSelected) " (shown)" else "")
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
    }

    /** The README's start command: the launcher opens the main screen. */
    @Test
    fun startOpensTheMainScreen() {
        launch()
        // A second on, so the printed labels include the speed monitor's first sample.
        run(1000) // the speed monitor's first sample
        println("${activity.title}")
        show(activity.findViewById(android.R.id.content))

        // Each of these fields must be bound by the time launch returns.
        for (view in listOf(activity.textDownloading, activity.textUploading, activity.tvConnectionStatus,
                activity.ivConnectionStatusImage, activity.ivVpnDetail, activity.timerTextView,
                activity.connectBtnImageView, activity.connectionStateTextView, activity.imgFlag, activity.rcvFree,
                activity.flagName, activity.footer, activity.gifImageView1, activity.gifImageView2,
                activity.tvIpAddress, activity.lottieAnimationView)) {
            assertNotNull(view)
        }
        val navigation = activity.findViewById<MeowBottomNavigation>(R.id.bottom_navigation)
        assertEquals(listOf(1, 2, 3, 4), (0 until 4).map { (navigation.getChildAt(it).tag as MeowBottomNavigation.Model).id })
        assertTrue(navigation.getChildAt(0).isSelected)
        // no network here: the address check fails
        assertEquals("VPN", text(R.id.tv_ip_address))
        assertEquals(MainActivity.admob_interstitial_id, activity.mInterstitialAd!!.adUnitId)
        // A load was asked for at launch and has not yet finished.
        assertTrue(activity.mInterstitialAd!!.isLoading)
        // No country is stored yet, so the first in the backend's list is shown.
        assertEquals("United States", text(R.id.flag_name))
    }
}
