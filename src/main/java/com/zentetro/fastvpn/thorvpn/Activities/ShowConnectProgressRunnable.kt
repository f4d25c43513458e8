package com.zentetro.fastvpn.thorvpn.Activities

/**
 * Singleton Runnable whose run method is empty, so posting or running it has no effect.
 */
internal object ShowConnectProgressRunnable : Runnable {
    override fun run() {}
}
