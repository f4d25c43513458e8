package com.zentetro.fastvpn.thorvpn

import android.view.ViewGroup
import com.pixplicity.easyprefs.library.Prefs
import com.zentetro.fastvpn.thorvpn.Activities.BatteryActivity
import com.zentetro.fastvpn.thorvpn.Activities.CPUCoolerActivity
import com.zentetro.fastvpn.thorvpn.Activities.MainActivity
import com.zentetro.fastvpn.thorvpn.Activities.SpeedBoosterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AdsTest : AppTest() {
    /**
     * Items are numbered from 1, while the navigation's children are indexed from 0.
     */
    private fun tap(item: Int) = activity.findViewById<ViewGroup>(R.id.bottom_navigation).getChildAt(item - 1).performClick()

    /**
     * nextStartedActivity consumes the intent, so each call sees only a newer start, or null.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity?.component?.className

    private fun placeholder() = activity.findViewById<ViewGroup>(R.id.fl_adplaceholder)

    /**
     * Item 1 opens the main screen; the others (computer, battery, cooling) their tool screen once AdMob's
     * interstitial fails to load.
     */
    @Test
    fun bottomNavigationOpensTheScreens() {
        launch()
        tap(1)
        assertEquals(MainActivity::class.java.name, opened())
        for ((item, screen) in listOf(2 to SpeedBoosterActivity::class.java, 3 to BatteryActivity::class.java,
                4 to CPUCoolerActivity::class.java)) {
            tap(item)
            // Nothing opens while the interstitial is still pending.
            assertNull(opened())
            admobFails()
            assertEquals(screen.name, opened())
        }
        // The titles come from the manifest labels; setup() runs the screen from create to resume.
        for ((screen, title) in listOf(SpeedBoosterActivity::class.java to "Speed Booster",
                CPUCoolerActivity::class.java to "CPU Cooler", BatteryActivity::class.java to "Battery")) {
            assertEquals(title, Robolectric.buildActivity(screen).setup().get().title)
        }
    }

    /** With AdMob: once the interstitial closes or fails to load, the action waiting in STATUS is finished. */
    @Test
    fun admobFinishesTheWaitingAction() {
        launch()
        activity.STATUS = "Connect"
        // No ad is shown here, so the close is delivered by hand.
        activity.mInterstitialAd!!.adListener.onAdClosed()
        // Lets start's posted success reach the main looper.
        run()
        assertEquals("Selected", text(R.id.connection_status))
        activity.STATUS = "Disconnect"
        admobFails()
        assertEquals("Do you want to disconnect?", promptTitle())
    }

    /** With Audience Network: its banner is placed, and each action follows the load that finds no ad. */
    @Test
    fun audienceNetwork() {
        // This is set before launch because the ads are made there; shipped() restores "ad".
        MainActivity.type = "fb"
        launch()
        assertNotNull(activity.facebookInterstitialAd)
        assertTrue(placeholder().getChildAt(0) is com.facebook.ads.AdView)
        click(R.id.connect_btn)
        // This delivers the posted "No fill" error, after which the waiting connect goes ahead.
        run()
        assertEquals("Selected", text(R.id.connection_status))
        click(R.id.connect_btn)
        // The prompt waits for the failed load, not for the tap.
        assertNull(prompt())
        run()
        assertEquals("Do you want to disconnect?", promptTitle())
        tap(3)
        assertNull(opened())
        run()
        assertEquals(BatteryActivity::class.java.name, opened())
    }

    /** With a subscription no ad object is made, and every action happens at once, connecting at start too. */
    @Test
    fun adsNotAllowed() {
        // Both flags are read during launch, so they are set before it.
        Config.ads_subscription = true
        Prefs.putString("connectStart", "on")
        launch()
        assertNull(activity.mInterstitialAd)
        assertNull(activity.facebookInterstitialAd)
        assertEquals(0, placeholder().childCount)
        run()
        assertEquals("Selected", text(R.id.connection_status))
        click(R.id.connect_btn)
        // Without ads there is no wait, so no run() is needed.
        assertEquals("Do you want to disconnect?", promptTitle())
        tap(4)
        assertEquals(CPUCoolerActivity::class.java.name, opened())
    }
}
