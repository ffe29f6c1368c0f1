package com.jalvavo.music.activities

import android.os.Bundle
import android.widget.FrameLayout
import com.jalvavo.music.activities.base.BaseActivity
import com.jalvavo.music.fragments.ListExtras
import com.obveria.music.R

/**
 * Shows the videos of the online list the intent names (its channel id, title and cover).
 */
class VideoListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.page_container
        setContentView(container)
        loadRootFragment(R.id.page_container, ListExtras.create(intent.getStringExtra(ListExtras.EXTRA_CHANNEL_TITLE),
                intent.getStringExtra(ListExtras.EXTRA_CID), 0, intent.getStringExtra(ListExtras.EXTRA_CHANNEL_COVER), null, false))
    }
}
