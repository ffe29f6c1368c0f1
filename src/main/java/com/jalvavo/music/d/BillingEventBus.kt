/*
 * Passes Play Billing answers on to registered observers: those implementing SkuDetailsListener
 * get SKU details results, and those implementing PurchasesUpdatedListener get purchase updates.
 * BillingManager calls the notify methods, and the sets keep each observer only once.
 */
package com.jalvavo.music.d

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails

class BillingEventBus {

    private val skuDetailsListeners = mutableSetOf<SkuDetailsListener>()
    private val purchaseListeners = mutableSetOf<PurchasesUpdatedListener>()

    private val observers = mutableSetOf<Any>()

    /**
     * Adds the observer to the sets of the listener kinds it is: it then hears the SKU details
     * and the purchase answers that BillingManager passes on.
     */
    fun register(observer: Any) {
        observers.add(observer)
        if (observer is SkuDetailsListener) skuDetailsListeners.add(observer)
        if (observer is PurchasesUpdatedListener) purchaseListeners.add(observer)
    }

    fun unregister(observer: Any) {
        // Removing an object from a set it was never in leaves that set unchanged, so any object
        // can be passed here.
        observers.remove(observer)
        skuDetailsListeners.remove(observer)
        purchaseListeners.remove(observer)
    }

    /**
     * Each listener runs synchronously on the calling thread and gets the same response code and
     * list, which may be null.
     */
    fun notifySkuDetails(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
        skuDetailsListeners.forEach { listener ->
            listener.onSkuDetailsResponse(responseCode, skuDetailsList)
        }
    }

    fun notifyPurchases(responseCode: Int, purchases: List<Purchase>?) {
        purchaseListeners.forEach { listener ->
            listener.onPurchasesUpdated(responseCode, purchases)
        }
    }

    companion object {

        @Volatile
        private var instance: BillingEventBus? = null

        fun getInstance(): BillingEventBus {
            return instance ?: synchronized(this) {
                instance ?: BillingEventBus().also { instance = it }
            }
        }
    }
}
