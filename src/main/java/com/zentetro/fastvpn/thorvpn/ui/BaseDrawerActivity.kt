package com.zentetro.fastvpn.thorvpn.ui

import androidx.appcompat.app.AppCompatActivity
import com.zentetro.fastvpn.thorvpn.R

/**
 * Sets the main screen's layout in onCreate, so that subclasses find its views after
 * super.onCreate.
 */
abstract class BaseDrawerActivity : AppCompatActivity(R.layout.activity_main)
