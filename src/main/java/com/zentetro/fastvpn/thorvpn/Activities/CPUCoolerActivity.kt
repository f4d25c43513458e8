package com.zentetro.fastvpn.thorvpn.Activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The CPU cooler screen: it shows its name (the manifest's label) as its title.
 */
class CPUCoolerActivity : AppCompatActivity()
