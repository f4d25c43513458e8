package com.zentetro.fastvpn.thorvpn

import android.os.Looper
import android.widget.TextView
import com.zentetro.fastvpn.thorvpn.Activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ip = activity.findViewById<TextView>(R.id.tv_ip_address)
        val end = System.currentTimeMillis() + 20000
        while (ip.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(10)
        }
        println("IP: " + ip.text)
        assertEquals("VPN", ip.text.toString())
    }
}
