package com.jalvavo.music.views.player

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scrolling area of the full player's lyric page.
 */
class LyricScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs)
