/*
 * Builds a screen with a title, a styled toolbar and a sliding tab strip from one inflated layout,
 * leaving the title text, tab provider and content to subclasses. onCreateView inflates the
 * binding and then runs setupToolbarAndTabs, which calls the subclass hooks in a fixed order. The
 * nested TabPagerAdapter supplies equal-width tab views and turns pager scroll and selection
 * callbacks into changes to each LibraryTab's selected and scrollOffset fields.
 */
package com.jalvavo.music.fragments.library

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.jalvavo.music.databinding.SlidingTabItemBinding2
import com.jalvavo.music.databinding.TabsBindingBase
import com.jalvavo.music.fragments.toolbar.BaseFragment
import com.jalvavo.music.viewmodels.library.LibraryTab
import com.jalvavo.music.views.LibSlidingTabStrip
import com.obveria.music.R
import music.commonui.utils.StatusBarUtils

abstract class BaseTabsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView before any hook runs, so reading it earlier throws.
     */
    lateinit var binding: TabsBindingBase
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tabs_content, container, false)
        setupToolbarAndTabs()
        return binding.root
    }

    abstract fun setupContent()

    abstract fun setTitleView(titleView: TextView)

    open fun styleToolbar(toolBar: Toolbar) {
        toolBar.setPadding(0, resources.getDimensionPixelOffset(R.dimen.search_result_type_left), 0, 0)
        toolBar.setNavigationIcon(R.drawable.arrow_back_black)
    }

    /**
     * Hides the soft keyboard from whichever view holds focus, then pops this fragment; returning
     * true marks the back press as consumed. The toolbar's navigation click also reaches here.
     */
    override fun onBackPressed(): Boolean {
        if (context is Activity) {
            val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = (context as Activity).currentFocus
            if(inputMethodManager != null && view != null)
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        popBack()
        return true
    }

    abstract fun getTabAdapter(): LibSlidingTabStrip.TabStripProvider

    fun setupToolbarAndTabs() {
        setTitleView(binding.tvTitle)
        styleToolbar(binding.toolBar)
        // getTabAdapter is called during onCreateView, so subclasses must be able to supply it by then.
        binding.tabs.tabProvider = getTabAdapter()
        binding.toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Runs last, so subclass content sees the title, toolbar and tab provider already set.
        setupContent()
    }

    open class TabPagerAdapter(private val context: Context, modelList: List<LibraryTab>) : LibSlidingTabStrip.TabStripProvider {
        private val models: List<LibraryTab> = modelList

        /**
         * Splits the screen width evenly with integer division, so models must not be empty; for
         * example, 1080 px over 7 tabs gives 154 px each.
         */
        override fun getTabWidth(): Int {
            return StatusBarUtils.screenWidth / models.size
        }

        override fun getTabView(position: Int): View {
            // A new binding is inflated on every call with no parent, so each tab gets its own
            // view tied to the model at that position.
            val binding = DataBindingUtil.inflate<SlidingTabItemBinding2>(LayoutInflater.from(context), R.layout.sliding_tab_item, null, false)
            binding.rootView.apply {
                setStartColor(resources.getColor(R.color.cr_desc1))
                setEndColor(resources.getColor(R.color.cr_H1))
                iconView?.visibility = View.GONE
            }
            binding.setModel(models[position])
            binding.rootView.setImageId(R.drawable.icon_folders_normal)
            return binding.rootView
        }

        private fun onPageScrollInternal(view: View?, offset: Float, position: Int) {
            updateTabState(position, offset)
        }

        override fun onPageScrolled(currentView: View, offsetPercentage: Float, currentPosition: Int) {
            onPageScrollInternal(currentView, offsetPercentage, currentPosition)
        }

        override fun onNextPageScrolled(nextView: View, offsetPercentage: Float, currentPosition: Int) {
            onPageScrollInternal(nextView, offsetPercentage, currentPosition)
        }

        /**
         * Offset 0 clears selection and offset 1 sets it; any value between those leaves selected
         * unchanged and only updates scrollOffset.
         */
        private fun updateTabState(currentSelected: Int, offset: Float) {
            if (offset == 0f) {
                models[currentSelected].selected.set(false)
            } else if (offset == 1f) {
                models[currentSelected].selected.set(true)
            }
            models[currentSelected].scrollOffset.set(offset)
        }

        override fun onPageSelected(position: Int, pageCount: Int) {
            // Every page index up to pageCount - 1 is reset, so pageCount must not exceed
            // models.size; e.g. position 1 of 3 sets tabs 0 and 2 to unselected at offset 0 and
            // tab 1 to selected at offset 1.
            for (i in 0..(pageCount - 1)) {
                if (i != position) {
                    updateTabState(i, 0f)
                } else {
                    updateTabState(i, 1f)
                }
            }
        }


    }
}
