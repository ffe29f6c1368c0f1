/*
 * Marker type that lets BillingEventBus pick out SKU details observers.
 */
package com.jalvavo.music.d

import com.android.billingclient.api.SkuDetailsResponseListener

interface SkuDetailsListener : SkuDetailsResponseListener
