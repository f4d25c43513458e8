package com.zentetro.fastvpn.thorvpn.Activities

/**
 * Does nothing when run; updateUI posts it once the current server is known.
 */
internal object UpdateUISuccessRunnable : Runnable {
    override fun run() {}
}
