package com.zentetro.fastvpn.thorvpn.speed

import android.content.Context
import com.zentetro.fastvpn.thorvpn.Utils.LocalFormatter

/**
 * The download and upload speeds of one sample, in bytes per second in the fitting unit.
 */
class Speed(context: Context) {
    val down = HumanSpeed()
    val up = HumanSpeed()

    fun calcSpeed(timeTaken: Long, downBytes: Long, upBytes: Long) {
        down.set(downBytes, timeTaken)
        up.set(upBytes, timeTaken)
    }

    class HumanSpeed {
        /**
         * These hold until the first sample.
         */
        var speedValue = "0"
        var speedUnit = "B/s"

        /** An interval of zero or less (the wall clock was set back) gives no speed. */
        fun set(bytes: Long, timeTaken: Long) {
            // Multiplying before dividing avoids losing the fraction early: 4096 bytes in 2000 ms
            // gives 2048, shown as "2.0 KB/s".
            val (value, unit) = LocalFormatter.scale(if (timeTaken > 0) bytes * 1000 / timeTaken else 0, 1024)
            speedValue = value
            speedUnit = "$unit/s"
        }
    }
}
