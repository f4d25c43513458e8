package com.zentetro.fastvpn.thorvpn.Activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The speed booster screen: it shows its name (the manifest's label) as its title.
 */
class SpeedBoosterActivity : AppCompatActivity()
