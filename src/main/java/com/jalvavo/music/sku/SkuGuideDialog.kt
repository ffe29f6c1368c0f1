/*
 * Shows a purchase prompt dialog and can start a subscription purchase from it. onCreate inflates
 * the bound layout. Each show() then sets the title, description, button text and background,
 * applies the dim amount and width to the window, and logs an analytics event. Tapping the bottom
 * button runs purchaseSku, which finds the month SKU in the cached details and launches billing;
 * the dialog closes after the click.
 */
package com.jalvavo.music.sku

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.jalvavo.music.d.BillingManager
import com.jalvavo.music.d.SkuDetailsCache
import com.jalvavo.music.d.SubscriptionSkus
import com.jalvavo.music.databinding.DialogSkuGuideBinding2
import com.jalvavo.music.application
import com.obveria.music.R
import music.commonlibrary.analytics.Analytics
import music.commonui.utils.StatusBarUtils

class SkuGuideDialog(private val mContext: Context) : Dialog(mContext, R.style.dialog), View.OnClickListener {

    lateinit var binding: DialogSkuGuideBinding2

    private var dimAmount = 0.75f

    //dialog的宽，width = screenWidth*widthRatio
    private var widthRatio = 0.85f


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(mContext)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_sku_guide, null, false)
        setContentView(binding.root)
    }

    /**
     * super.show() runs first, which triggers onCreate on the first show, so binding is set before
     * updateContent reads it.
     */
    override fun show() {
        super.show()
        updateContent()
        Analytics.logEvent("SkuGuideDialogShow")
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_bottom) {
            purchaseSku()
        }
        dismiss()
    }

    fun updateContent() {
        binding.btnBottom.text = getButtonText()
        binding.tvDes.text = getDescription()
        binding.tvTitle.text = getTitle()
        binding.ivBackground.setImageResource(getBackgroundRes())
        setDimAmount(dimAmount)
        setWidthRatio(widthRatio)
        binding.btnBottom.setOnClickListener(this)

        window?.let {
            it.setDimAmount(dimAmount)
            val attributes = it.attributes
            // The width is taken from the screen width, so a 1080 px screen times 0.85 gives 918
            // px.
            attributes.width = (StatusBarUtils.screenWidth * widthRatio).toInt()
            it.attributes = attributes
        }

    }

    //查找与订阅 SKU 匹配的第一个商品并发起购买
    fun purchaseSku() {

        Analytics.logEvent("SkuGuideDialogClick")
        // If the cache is null or no entry matches the month SKU, no billing flow starts, but the
        // dialog still closes.
        SkuDetailsCache.getSkuDetails()?.let {
            val skuDetails = it.find { it.sku == SubscriptionSkus.getMonthSku() }
            skuDetails?.let {
                // The cast requires that the dialog was built with an Activity as its Context.
                BillingManager.getInstance(application)
                    .launchBillingFlow(mContext as Activity, skuDetails)
            }
        }
        dismiss()
    }

    //标题
    fun getTitle(): CharSequence = getString(R.string.sku_dlg_title)

    //副标题
    fun getDescription(): CharSequence = getString(R.string.sku_dlg_des)


    /**
     * The choice between the two backgrounds follows SkuDetailsCache.alternate() each time the
     * content is updated.
     */
    fun getBackgroundRes(): Int {
        return if (SkuDetailsCache.alternate())
            R.drawable.ic_sku_dlg_bg2
        else
            R.drawable.ic_sku_dlg_bg1
    }

    //按钮内容
    fun getButtonText(): CharSequence = getString(R.string.sku_dlg_bs)

    //背景压暗
    fun setDimAmount(dimAmount: Float) = dimAmount.also { this.dimAmount = it }

    //宽度，屏幕的百分比0~1.f
    fun setWidthRatio(ratio: Float) = ratio.also { this.widthRatio = it }

    fun getString(resId: Int): String = mContext.getString(resId)

}
