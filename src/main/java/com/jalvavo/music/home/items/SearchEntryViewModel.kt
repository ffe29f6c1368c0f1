/*
 * Holds a search layout binding and posts a NoopEvent on the default EventBus for registered
 * subscribers to handle.
 */
package com.jalvavo.music.home.items

import android.content.Context
import android.databinding.ViewDataBinding
import com.jalvavo.music.databinding.LayoutSearchBinding
import com.jalvavo.music.event.NoopEvent
import com.jalvavo.music.viewmodels.base.BaseItemViewModel
import de.greenrobot.event.EventBus

class SearchEntryViewModel(private val context: Context, private val binding: ViewDataBinding, private val itemAbsData: AbsHomeItemData) : BaseItemViewModel(context) {

    /**
     * This unchecked cast throws during construction unless the binding is a LayoutSearchBinding.
     */
    private val searchBinding = binding as LayoutSearchBinding

    fun postSearchEvent() {
        EventBus.getDefault().post(NoopEvent())
    }
}
