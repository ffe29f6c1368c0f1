package com.jalvavo.music.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obveria.music.R

/**
 * The bar over a list screen: a back icon (its shape above its word), the title and, at the end,
 * the screen's own buttons.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val backIconView = TextView(context)
    val titleTextView = TextView(context)
    val titleRightWrapper = LinearLayout(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // The placeholder shape above its word.
        backIconView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.arrow_back_black, 0, 0)
        backIconView.setText(R.string.settings_back)
        backIconView.textSize = 11f
        backIconView.visibility = View.GONE
        addView(backIconView)
        addView(titleTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(titleRightWrapper)
    }

    fun setBackIconVisible(visibility: Int) {
        backIconView.visibility = visibility
    }
}
