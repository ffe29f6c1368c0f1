package com.jalvavo.music.activities.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import music.fragment_core.FragmentUtils
import music.fragment_core.SupportFragment
import music.fragment_core.anim.FragmentAnimator

/**
 * Base of the app's activities: views and listeners are set up once onCreate has run, root
 * fragments load into a container, and back goes to the top fragment first.
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun onInitViews() {
    }

    open fun onInitListeners() {
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onInitViews()
        onInitListeners()
    }

    /**
     * The animation of root fragments as they load: none unless a subclass gives one.
     */
    open fun getFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator()
    }

    fun loadRootFragment(containerId: Int, fragment: SupportFragment) {
        loadMultipleRootFragment(containerId, 0, arrayOf(fragment))
    }

    fun loadMultipleRootFragment(containerId: Int, showPosition: Int, fragments: Array<SupportFragment>) {
        FragmentUtils.loadRootFragments(supportFragmentManager, containerId, showPosition, getFragmentAnimator(), *fragments)
    }

    /**
     * Returns true when a fragment consumed the back press or a fragment was popped.
     */
    open fun handleBackPressed(): Boolean {
        return FragmentUtils.dispatchBackPressed(supportFragmentManager)
    }

    /**
     * Runs when no fragment handled the back press.
     */
    open fun onBackFallback() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        if (!handleBackPressed()) {
            onBackFallback()
        }
    }
}
