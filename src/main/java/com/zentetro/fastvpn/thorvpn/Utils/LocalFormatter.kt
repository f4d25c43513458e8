package com.zentetro.fastvpn.thorvpn.Utils

import java.util.Locale

/**
 * Turns byte counts into readable text, one unit up for every step of 1024 (1000 with si).
 */
object LocalFormatter {
    private const val PREFIXES = "KMGTPE"

    fun easyRead(bytes: Long, si: Boolean): String {
        val (value, unit) = scale(bytes, if (si) 1000 else 1024)
        return "$value $unit"
    }

    fun byteCounter(bytes: Long) = easyRead(bytes, false)

    /** The value, with one decimal once it is past bytes, and its unit: B, KB, MB, ... */
    fun scale(bytes: Long, step: Int): Pair<String, String> {
        // A count below one step stays whole: 1023 gives "1023 B". A negative count lands here
        // too.
        if (bytes < step) {
            return Pair(bytes.toString(), "B")
        }
        var value = bytes.toDouble()
        var prefix = -1
        // The loop stops at E, so the prefix index never runs past KMGTPE.
        while (value >= step && prefix < PREFIXES.length - 1) {
            value /= step
            prefix++
        }
        // Locale.US keeps a dot as the decimal sign on any device: 1536 * 1024 gives "1.5 MB".
        return Pair(String.format(Locale.US, "%.1f", value), PREFIXES[prefix] + "B")
    }
}
