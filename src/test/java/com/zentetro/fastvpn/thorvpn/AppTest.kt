package com.zentetro.fastvpn.thorvpn

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdRequest
import com.zentetro.fastvpn.thorvpn.Activities.MainActivity
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Starts the app's launcher as a user would, and drives its main looper by hand: once connected,
 * the screen's timer re-posts itself at once, so the looper is never idle.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity

    /**
     * Resets the globals that tests change, so each test starts with ads and AdMob.
     */
    @After
    fun shipped() {
        Config.ads_subscription = false
        MainActivity.type = "ad"
    }

    /** Opens the launcher as the app does, but for visible(), whose idling never ends once the timer runs. */
    fun launch() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO) // frames would move the clock on
        // postCreate(null) means no saved state, as on a first launch.
        controller = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume()
        activity = controller.get()
        runUntil { text(R.id.tv_ip_address).isNotEmpty() } // the address check's answer
    }

    /**
     * Only a dialog still showing counts; a dismissed one gives null.
     */
    fun prompt() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }

    /**
     * With no prompt this gives the string "null", not null.
     */
    fun promptTitle() = prompt()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString()

    fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun click(id: Int) = activity.findViewById<View>(id).performClick()

    /** Moves the clock on by ms, then runs the tasks that are due, at most a hundred: the timer is always due. */
    fun run(ms: Long = 0) {
        // The clock moves first, so delayed tasks come due in this same call.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
        val looper = shadowOf(Looper.getMainLooper())
        // The cap of 100 is needed because the connected timer re-posts itself forever; an idle
        // looper simply skips the rest.
        repeat(100) {
            if (!looper.isIdle) looper.runOneTask()
        }
    }

    /**
     * What AdMob tells the interstitial's listener here, with no network, a minute after a load; its
     * own state does not outlast a test, so later tests would wait in vain.
     */
    fun admobFails() = activity.mInterstitialAd!!.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)

    /** Runs the looper until done() holds, for at most ten seconds: for answers from other threads. */
    fun runUntil(done: () -> Boolean) {
        // This uses the real clock, not the one run() moves; the sleep gives other threads time to
        // answer.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            run()
            Thread.sleep(1)
        }
    }
}
