package com.zentetro.fastvpn.thorvpn

import android.app.Application
import com.anchorfree.sdk.UnifiedSDK
import com.pixplicity.easyprefs.library.Prefs

/**
 * Sets up the preferences and the VPN SDK before the first screen.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity, so every screen finds both set up.
        Prefs.initPrefs(this)
        UnifiedSDK.init()
    }
}
