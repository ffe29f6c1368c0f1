/*
 * Rations the SKU guide using a call counter and the remote skuGuideInterval.
 */
package com.jalvavo.music.sku2

import com.jalvavo.music.muzeAgent
import java.util.concurrent.atomic.AtomicInteger

object SkuGuide {
    private val firstValue = AtomicInteger(1)
    private val secondValue = AtomicInteger(1)
    private val thirdValue = AtomicInteger(0)
    private val counter = AtomicInteger(0)

    /**
     * With interval 3, calls 1, 4, 7 return true, since each hit resets the counter to 1; an
     * interval of 0 or less never does.
     */
    fun shouldShowSkuGuide(): Boolean {
        val callCount = counter.getAndIncrement()
        val opValues = muzeAgent.getOpValues()
        if (opValues.skuGuideInterval > 0 && callCount % opValues.skuGuideInterval == 0) {
            counter.set(1)
            return true
        }
        return false
    }
}
