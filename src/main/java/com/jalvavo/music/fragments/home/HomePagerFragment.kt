/*
 * Builds the home screen: a two-page pager with tappable titles, a navigator button, a VIP button
 * and a banner ad. onCreateView inflates the binding, wires the tabs and buttons, then creates a
 * BannerAdHelper and starts the first banner load with the helper as listener. From then on,
 * lifecycle calls drive the helper: onStart hands it the context and refreshes the VIP button,
 * onSupportVisible and onSupportInvisible turn its reload loop on and off, and onDestroy releases
 * it. Clicks that leave this screen post HomeNavigatorClick events on the default EventBus.
 */
package com.jalvavo.music.fragments.home

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.jalvavo.music.adapters.TabPagerAdapter
import com.jalvavo.music.databinding.LayoutHomePageBinding
import com.jalvavo.music.event.HomeNavigatorClick
import com.jalvavo.music.fragments.toolbar.BaseFragment
import com.jalvavo.music.fragments.toolbar.HomeHostFragment
import com.jalvavo.music.fragments.toolbar.SearchHostFragment
import com.jalvavo.music.application
import com.jalvavo.music.hide
import com.jalvavo.music.muzeEnable
import com.jalvavo.music.show
import com.jalvavo.music.resources
import com.jalvavo.music.showToast
import com.mopub.mobileads.MoPubView
import com.jalvavo.music.utils.ChannelUtils
import com.obveria.config.ControlConfig
import com.obveria.music.R
import de.greenrobot.event.EventBus
import music.commonlibrary.analytics.Analytics
import com.bravotra.android.core.Logger

class HomePagerFragment:BaseFragment(){

    companion object {
        /**
         * One shared listener that holds no fragment; every click posts
         * HomeNavigatorClick(1).
         */
        object EventPostClickListener:View.OnClickListener{

            override fun onClick(view: View) {
                EventBus.getDefault().post(HomeNavigatorClick(1))
            }
        }

        fun newInstance():BaseFragment{
            return HomePagerFragment()
        }
    }

    /**
     * Set in onCreateView; setupTabs, updateVipState and onStart read it, so none of them may run
     * before the view is created.
     */
    lateinit var mBinding:LayoutHomePageBinding
    var bannerHelper:BannerAdHelper? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_home_page,group,false)
        setupTabs()
        // Inside apply, this is the helper, so the banner reports to it; the banner view goes into
        // the container only when onBannerLoaded runs.
        bannerHelper = BannerAdHelper().apply {
            container = mBinding.bannerContainer
            val banner = MoPubView(inflater.context)
            banner.adUnitId = "YOUR_MOPUB_AD_UNIT_ID"
            banner.bannerAdListener = this
            banner.loadAd()
        }
        return mBinding.root
    }

    fun setupTabs(){
        ChannelUtils.setTypeface(mBinding.tvTabTitle,"fonts/futura_lt_bold.ttf")

        val adapter = TabPagerAdapter(childFragmentManager)
        val mainFragment = HomeHostFragment.newInstance()
        val searchFragment = SearchHostFragment.newInstance()
        // Page 0 is Home and page 1 is Library; the title views and the page-change colors below
        // use these indexes.
        adapter.setFragments(FragmentItemInfo(mainFragment,"Home"), FragmentItemInfo(searchFragment,"Library"))
        val viewPager = mBinding.viewPager

        viewPager.adapter = adapter

        // Each title view moves the pager to its own page and does nothing if that page is already
        // current.
        mBinding.tvTabTitle.text = adapter.getPageTitle(0)
        mBinding.tvTabTitle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                if (viewPager.currentItem != 0)viewPager.currentItem = 0
            }
        })
        mBinding.tvTabTitle2.text = adapter.getPageTitle(1)
        mBinding.tvTabTitle2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                if (viewPager.currentItem != 1)viewPager.currentItem = 1
            }
        })

        viewPager.addOnPageChangeListener(object :ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The selected page's title turns white and the other grey; positions other than 0
                // and 1 change nothing.
                when(position){
                    0->{
                        mBinding.tvTabTitle.setTextColor(Color.parseColor("#FFFFFF"))
                        mBinding.tvTabTitle2.setTextColor(Color.parseColor("#808080"))
                    }
                    1->{
                        mBinding.tvTabTitle.setTextColor(Color.parseColor("#808080"))
                        mBinding.tvTabTitle2.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                }
            }
        })

            mBinding.navigatorButton.setOnClickListener(EventPostClickListener)

        // Sets the button once here; onStart and VIP clicks set it again.
        updateVipState()
        mBinding.vipButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Read on each click, so a VIP state that changes after setup takes effect on the
                // next tap.
                var isEnableSkuConfig = ControlConfig.getInstance(application).isVp()
                // Without VIP, the click is logged and posted as event 2 with "Home"; a VIP user
                // only gets a toast.
                if(!isEnableSkuConfig){
                    Analytics.logEvent("SkuHomeClick")
                    val skuClick = CustomEvent("SkuHomeClick")
                    Answers.getInstance().logCustom(skuClick)
                    EventBus.getDefault().post(HomeNavigatorClick(2, "Home"))
                }else{
                    var message: String = resources.getString(R.string.sku_enjoy_vip)
                    showToast(message)
                    // Visibility comes from muzeEnable, not from the VIP check above.
                    updateVipState()
                }
            }

        })
    }

    override fun onStart() {
        super.onStart()

        // The fragment's context can be null; the helper's context is lateinit, so it is assigned
        // only when one exists and stays unset otherwise.
        var context: Context? = context
        if (context != null) {
            bannerHelper?.context = context
        }
        updateVipState()
    }

    fun updateVipState() {
        if (muzeEnable) mBinding.vipButton.hide() else mBinding.vipButton.show()
        // Its word, under it in the layout, shows and hides with it.
        (mBinding.vipButton.parent as View).visibility = mBinding.vipButton.visibility
    }

    override fun onDestroy() {
        super.onDestroy()

        // Last call to the helper: it stops its pending reload and destroys the banner view.
        bannerHelper?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        Logger.debug("HomePagerFragment", "onSupportVisible")
        // Sets shown and shows or hides the banner container by muzeEnable; it does not post a
        // reload itself.
        bannerHelper?.show()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()

        Logger.debug("HomePagerFragment", "onSupportInvisible")
        // A reload already posted still fires but returns at once while shown is false.
        bannerHelper?.hide()
    }
}
