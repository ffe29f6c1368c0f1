/*
 * Builds a centred vertical column holding a message TextView above a retry button. Both views are
 * created in code, so the view needs no layout file.
 */
package com.jalvavo.music.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.obveria.music.R

/**
 * Says that the content could not load, with a button to retry.
 */
class ErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * This is public so the host can attach its own retry click listener. The view itself sets
     * none.
     */
    val retryButton: Button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Views appear in the order they are added, so the message sits above the button.
        addView(TextView(context).apply { setText(R.string.load_error) })
        retryButton.setText(R.string.retry)
        addView(retryButton)
    }
}
