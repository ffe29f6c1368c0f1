/*
 * Builds its layout in code: a FrameLayout with the page_container id, so loadRootFragment can
 * place the TimerFragment built from the whole start intent.
 */
package com.jalvavo.music.activities

import android.os.Bundle
import android.widget.FrameLayout
import com.jalvavo.music.activities.base.BaseActivity
import com.jalvavo.music.fragments.TimerFragment
import com.obveria.music.R

/**
 * Shows the sleep timer screen for the intent's "source".
 */
class TimerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.page_container
        setContentView(container)
        loadRootFragment(R.id.page_container, TimerFragment.newInstance(intent))
    }
}
