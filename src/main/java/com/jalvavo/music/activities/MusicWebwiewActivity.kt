/*
 * Hosts one web page fragment, taking a URL and title from its launch intent; start() builds that
 * intent from the keys returned by getUrlKey and getTitleKey.
 */
package com.jalvavo.music.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jalvavo.music.activities.base.BaseActivity
import com.jalvavo.music.fragments.AltWebViewFragment
import com.jalvavo.music.fragments.WebViewFragment
import com.obveria.music.R
import music.fragment_core.SupportFragment

class MusicWebwiewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_webwiew)

        // Both extras are required; a missing one makes the !! throw during onCreate.
        val url = intent.getStringExtra(getUrlKey())!!
        val title = intent.getStringExtra(getTitleKey())!!

        // An absent letter_web extra selects AltWebViewFragment and a present one selects
        // WebViewFragment; start() never adds letter_web, so launches through it get
        // AltWebViewFragment.
        if (!intent.hasExtra(KEY_LETTER_WEB)) {
            loadMultipleRootFragment(R.id.page_container, 0, arrayOf<SupportFragment>(AltWebViewFragment.newInstance(url, title)))

        } else {
            loadMultipleRootFragment(R.id.page_container, 0, arrayOf<SupportFragment>(WebViewFragment.newInstance(url, title)))
        }


    }


    companion object {
        private val KEY_URL = "url"
        private val KEY_TITLE = "title"
        private val KEY_LETTER_WEB = "letter_web"

        fun getUrlKey(): String {
            return KEY_URL
        }

        fun getTitleKey(): String {
            return KEY_TITLE
        }

        fun start(activity: Activity, url: String, title: String) {
            val intent = Intent(activity, MusicWebwiewActivity::class.java)
            intent.putExtra(getUrlKey(), url)
            intent.putExtra(getTitleKey(), title)
            activity.startActivity(intent)
        }

    }

}
