/*
 * Checks the speeds shown on the main screen against traffic counters set by the test, then the
 * unit steps of LocalFormatter and Speed.
 */
package com.zentetro.fastvpn.thorvpn

import com.zentetro.fastvpn.thorvpn.Utils.LocalFormatter
import com.zentetro.fastvpn.thorvpn.speed.Speed
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowTrafficStats

class SpeedTest : AppTest() {
    private fun nextSample(rxBytes: Int, txBytes: Int) {
        ShadowTrafficStats.setTotalRxBytes(rxBytes)
        ShadowTrafficStats.setTotalTxBytes(txBytes)
        // Moves the clock a second on, so samples are one second apart.
        run(1000)
    }

    /** "0" with the unit while disconnected; a second's traffic as speeds while connected; none once destroyed. */
    @Test
    fun speedMonitor() {
        launch()
        nextSample(0, 0)
        // The second sample closes the first interval. While disconnected the labels keep their
        // exact texts, spacing included.
        nextSample(0, 0)
        assertEquals("0  B/s", text(R.id.downloading))
        assertEquals("0   B/s", text(R.id.uploading))
        click(R.id.connect_btn)
        run()
        nextSample(0, 0)
        // 1000 bytes in 1000 ms is 1000 B/s, under 1024 so still bytes. 1048576 bytes is 1048576
        // B/s, which divides by 1024 twice to 1.0 MB/s.
        nextSample(1000, 1024 * 1024)
        assertEquals("1000 B/s", text(R.id.downloading))
        assertEquals("1.0 MB/s", text(R.id.uploading))
        val timer = text(R.id.tv_timer)
        controller.pause().stop().destroy()
        // Once the screen is destroyed, a new sample changes neither the speed nor the timer.
        nextSample(3000, 0)
        assertEquals("1000 B/s", text(R.id.downloading))
        assertEquals(timer, text(R.id.tv_timer))
    }

    @Test
    fun unitSteps() {
        assertEquals("1023 B", LocalFormatter.easyRead(1023, false))
        assertEquals("1.0 KB", LocalFormatter.easyRead(1024, false))
        assertEquals("1.5 MB", LocalFormatter.byteCounter(1536 * 1024))
        assertEquals("1.0 GB", LocalFormatter.byteCounter(1 shl 30))
        assertEquals("1.0 KB", LocalFormatter.easyRead(1000, true))
        val speed = Speed(RuntimeEnvironment.getApplication())
        // 4096 × 1000 / 2000 = 2048, one step of 1024, so 2.0 KB/s. 1000 × 1000 / 2000 = 500 is
        // under a step, so it stays in bytes.
        speed.calcSpeed(2000, 4096, 1000)
        assertEquals("2.0 KB/s", speed.down.speedValue + " " + speed.down.speedUnit)
        assertEquals("500 B/s", speed.up.speedValue + " " + speed.up.speedUnit)
        // the wall clock can be set back between samples
        for (interval in listOf(0L, -1000L)) {
            speed.calcSpeed(interval, 4096, 4096)
            assertEquals("0 B/s", speed.down.speedValue + " " + speed.down.speedUnit)
        }
    }
}
