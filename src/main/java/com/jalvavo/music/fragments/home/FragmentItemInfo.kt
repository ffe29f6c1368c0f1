/*
 * Pairs a fragment with the title shown for its pager tab.
 */
package com.jalvavo.music.fragments.home

import com.jalvavo.music.fragments.toolbar.BaseFragment

data class FragmentItemInfo(val fragment: BaseFragment,val title: CharSequence)
