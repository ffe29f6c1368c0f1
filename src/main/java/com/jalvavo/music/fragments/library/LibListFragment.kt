/*
 * Provides a base for list screens whose header is driven by a TopInfoController bound into the
 * layout. Subclass hooks run during onCreateView: onViewInit before the controller is bound, and
 * initViews last.
 */
package com.jalvavo.music.fragments.library

import android.databinding.DataBindingUtil
import android.databinding.ObservableField
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvavo.music.databinding.FragmentLibListViewBinding
import com.jalvavo.music.fragments.toolbar.BaseFragment
import com.obveria.music.R

abstract class LibListFragment : BaseFragment() {
    lateinit var fragmentBinding: FragmentLibListViewBinding
    lateinit var topInfoController: TopInfoController
    /**
     * Lazy, so it must not be read before onCreateView creates the controller; after that it keeps
     * the first controller's title field.
     */
    val observableNum: ObservableField<String> by lazy {
        topInfoController.title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lib_list_view, container, false)
        topInfoController = TopInfoController(context!!)
        onViewInit()
        // 23 is the binding variable id for the top info controller
        fragmentBinding.setVariable(23, topInfoController)
        // consumes clicks
        fragmentBinding.headerLayout.setOnClickListener { }
        // Clicks on the action button go to onButtonClick, which does nothing unless overridden.
        fragmentBinding.actionButton.setOnClickListener { onButtonClick(it) }
        initViews()
        return fragmentBinding.root
    }

    abstract fun initViews()

    open fun onViewInit(){

    }
    open fun onButtonClick(view: View){}


}
