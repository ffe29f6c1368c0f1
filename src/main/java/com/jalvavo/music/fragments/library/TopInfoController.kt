/*
 * Holds header state for data binding: a title formatted from R.string.terms with "0", content
 * initially shown and progress hidden.
 */
package com.jalvavo.music.fragments.library

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.obveria.music.R

class TopInfoController(private val context: Context) {
    val title = ObservableField<String>(context.getString(R.string.terms,"0"))
    val showContent = ObservableBoolean(true)
    val showProgress = ObservableBoolean(false)
}
