/*
 * Builds the shared screen frame for home activities: onCreate sets one layout and binds its three
 * containers, so subclasses must call super.onCreate before they touch contentLayout, toolsLayout
 * or mFragmentContent.
 */
package com.jalvavo.music.activities.base

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.obveria.music.R

abstract class AbsHomeContentActivity : BaseActivity() {

    lateinit var contentLayout: RelativeLayout;

    lateinit var toolsLayout: FrameLayout;

    lateinit var mFragmentContent: FrameLayout;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_abs_content);

        contentLayout = findViewById(R.id.content_layout);
        toolsLayout = findViewById(R.id.tools_layout);
        mFragmentContent = findViewById(R.id.fragment_content);
    }

    override fun onInitViews() {

    }

    override fun onInitListeners() {

    }

}
