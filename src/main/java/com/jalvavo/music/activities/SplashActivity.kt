package com.jalvavo.music.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.obveria.music.R

/**
 * The launcher: shows the splash screen.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }
}
