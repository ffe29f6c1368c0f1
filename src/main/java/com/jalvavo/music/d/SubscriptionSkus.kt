/*
 * Names the subscription SKUs; getSubscriptionSkus gives week, month and year in that order, and
 * BillingManager queries that list once setup succeeds.
 */
package com.jalvavo.music.d

internal object SubscriptionSkus {

    private var weekSku = "freemusic_week"
    private var yearSku = "freemusic_year"
    private var monthSku = "freemusic_month"

    private val goldYearlySku = "gold_yearly"
    private val goldMonthlySku = "gold_monthly"

    private val emptySkus = listOf<String>()
    private val subscriptionSkuList = listOf(weekSku, monthSku, yearSku)

    fun getMonthSku(): String = monthSku

    fun getSubscriptionSkus() = subscriptionSkuList


}
