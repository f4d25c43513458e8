package com.zentetro.fastvpn.thorvpn.Activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The battery screen: it shows its name (the manifest's label) as its title.
 */
class BatteryActivity : AppCompatActivity()
