/*
 * Loads a MoPub banner into the adView of an ad row binding and shows it once loaded. loadAd sets
 * up the view and attaches a BannerLoadListener, whose onBannerLoaded callback makes the view
 * VISIBLE.
 */
package com.jalvavo.music.home.items

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.jalvavo.music.databinding.AdBannerBinding
import com.jalvavo.music.viewmodels.base.BaseItemViewModel
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

class BannerAdItem (private  val context: Context,private val binding: ViewDataBinding,private val itemData:AbsHomeItemData) : BaseItemViewModel(context){
    /**
     * The binding must be an AdBannerBinding, otherwise construction throws ClassCastException.
     */
    private val bannerBinding = binding as AdBannerBinding

    fun loadAd(){
        val bannerView = bannerBinding.adView
        // GONE means no banner has loaded yet. Once the listener makes the view VISIBLE, later
        // calls skip the request.
        if(bannerView.visibility == View.GONE){
            bannerView?.adUnitId = "YOUR_MOPUB_AD_UNIT_ID"
            bannerView?.bannerAdListener = BannerLoadListener(bannerBinding)
            bannerView?.loadAd()
        }
    }

    class BannerLoadListener(private val binding: AdBannerBinding) : MoPubView.BannerAdListener{
        override fun onBannerLoaded(banner: MoPubView?) {
            binding.adView?.visibility = View.VISIBLE
        }

        override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {

        }

        override fun onBannerClicked(banner: MoPubView?) {

        }

        override fun onBannerExpanded(banner: MoPubView?) {

        }

        override fun onBannerCollapsed(banner: MoPubView?) {

        }

    }
}
