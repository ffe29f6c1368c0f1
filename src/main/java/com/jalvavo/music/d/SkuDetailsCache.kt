/*
 * Holds the latest non-empty SKU details list that BillingManager received, plus a toggle driven
 * by a counter.
 */
package com.jalvavo.music.d

import com.android.billingclient.api.SkuDetails
import java.util.concurrent.atomic.AtomicInteger

internal object SkuDetailsCache {

    private var skuDetails: MutableList<SkuDetails>? = null

    fun getSkuDetails() = skuDetails

    fun setSkuDetails(skuDetails: MutableList<SkuDetails>?) {
        this.skuDetails = skuDetails
    }

    fun hasSkuDetails() = !skuDetails.orEmpty().isEmpty()

    private var toggleCounter = AtomicInteger(1)
    /**
     * Returns false, true, false and so on, starting with false because the counter begins at 1.
     */
    fun alternate(): Boolean {
        return toggleCounter.getAndIncrement() % 2 == 0
    }
}
