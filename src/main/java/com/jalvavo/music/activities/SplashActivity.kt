package com.jalvavo.music.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.obveria.music.R

/**
 * The launcher: shows the splash screen, then opens the home screen with the extras it was
 * started with (a notification's, for one).
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.decorView.postDelayed({
            startActivity(HomeActivity.createIntent(this).putExtras(intent))
            finish()
        }, 1000)
    }
}
