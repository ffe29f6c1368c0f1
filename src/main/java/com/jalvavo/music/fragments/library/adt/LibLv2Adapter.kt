package com.jalvavo.music.fragments.library.adt

import com.jalvavo.music.fragments.toolbar.BaseFragment

/**
 * The rows of one playlist page (MediaListFragment), replaced as a whole.
 */
class LibLv2Adapter(fragment: BaseFragment) : LibAdapter(fragment) {
    fun setItems(items: List<Any>) {
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }
}
