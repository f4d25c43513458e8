/*
 * Walks the server choice end to end: both entry points open Servers, its rows follow the
 * backend's order, and a chosen country is shown on return and used for connecting.
 */
package com.zentetro.fastvpn.thorvpn

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentetro.fastvpn.thorvpn.Activities.Servers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ServersTest : AppTest() {
    /** The crown and the details arrow open the list; the chosen server is shown and connected to. */
    @Test
    fun chooseAServer() {
        launch()
        click(R.id.vpn_details)
        assertEquals(Servers::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(R.id.ic_crown)
        // Built from the intent the crown started, so the list is what a user would see.
        val servers = Robolectric.buildActivity(Servers::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = servers.findViewById<RecyclerView>(R.id.servers)
        assertEquals(listOf("United States", "Germany", "Japan"),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(1).performClick()
        assertTrue(servers.isFinishing)

        // Cycling the lifecycle runs onResume, which rereads the preference.
        controller.pause().stop().start().resume()
        assertEquals("Germany", text(R.id.flag_name))
        click(R.id.connect_btn)
        run()
        // The address getStatus gives for the Germany server, not the first server's.
        assertEquals("198.51.100.20", text(R.id.tv_ip_address))
    }
}
