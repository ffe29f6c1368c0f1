/*
 * Connects to the Play Billing service, loads the subscription SKU details and the owned
 * purchases, and turns the purchases into the Vp flag on ControlConfig. startDataSourceConnections
 * builds the BillingClient, and its setup callback starts both loads. The answers come back to
 * this object as listener and are passed on to BillingEventBus observers. The nested RetryPolicy
 * reconnects with growing delays after a disconnect and defers tasks while the client is not
 * ready, posting that work on the main thread.
 */
package com.jalvavo.music.d

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.obveria.config.ControlConfig
import music.commonlibrary.analytics.Analytics
import com.bravotra.android.core.Logger
import java.util.concurrent.atomic.AtomicInteger

/**
 * There is one instance per process, through getInstance; it serves as the client's purchase
 * listener and as its connection and SKU details callback.
 */
class BillingManager private constructor(application: Application) : BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener {

    private val eventBus: BillingEventBus = BillingEventBus.getInstance()

    /**
     * Only startConnection assigns this; reading it earlier throws
     * UninitializedPropertyAccessException, so startDataSourceConnections must run before
     * launchBillingFlow, querySkuDetails or queryPurchases.
     */
    private lateinit var playStoreBillingClient: BillingClient

    private val application: Application = application


    /**
     * Inheriting method
     */
    override fun onBillingServiceDisconnected() {
        Logger.info(TAG, "onBillingServiceDisconnected")
        // Each disconnect schedules at most one reconnect through the backoff in RetryPolicy; once
        // the retry budget is used up, nothing more is scheduled until a successful setup resets
        // the count.
        RetryPolicy.connectionRetryPolicy { connectToPlayBillingService() }
    }


    override fun onBillingSetupFinished(responseCode: Int) {
        Analytics.logEvent("Sku_ClientSetup", "ResponseCode", responseCode.toString())

        when (responseCode) {
            BillingResponse.OK -> {
                Logger.info(TAG, "onBillingSetupFinished successfully")
                // This gives the next disconnect the full run of backoff attempts again, starting
                // from the 1000 ms delay.
                RetryPolicy.resetRetryCount()
                // The client is ready once setup reports OK, so both first loads start here and
                // run without being deferred.
                querySkuDetails(SkuType.SUBS, SubscriptionSkus.getSubscriptionSkus())
                queryPurchases()
            }
            BillingResponse.BILLING_UNAVAILABLE -> {
                Logger.info(TAG, "onBillingSetupFinished but billing is not available on this device")
            }
            else                     -> {
                Logger.info(TAG, "onBillingSetupFinished with failure response code: $responseCode")
            }
        }
    }

    override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
        Analytics.logEvent("Sku_QueryDetails", "ResponseCode", responseCode.toString())

        when (responseCode) {
            BillingResponse.OK -> Logger.info(TAG, "SkuDetails query responded with success. List: $skuDetailsList")
            else               -> Logger.warn(TAG, "SkuDetails query failed with response: $responseCode")
        }
        // Only a non-empty list replaces the cache, so a failed or empty answer keeps the SKU
        // details from an earlier successful query.
        if (!skuDetailsList.orEmpty().isEmpty()) {
            SkuDetailsCache.setSkuDetails(skuDetailsList)
        }
        // Observers hear every answer, failed ones too, and must check responseCode themselves.
        eventBus.notifySkuDetails(responseCode, skuDetailsList)
    }

    private fun getObfuscatedId(skuId: String): String? = null

    /**
     * Opens the Play purchase screen for the given SKU; the outcome does not come back from this
     * call but arrives later in onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val sku = skuDetails.sku

        val purchaseParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setAccountId(getObfuscatedId(sku))
                .build()

        RetryPolicy.taskExecutionRetryPolicy(playStoreBillingClient, this) {
            playStoreBillingClient.launchBillingFlow(activity, purchaseParams)
        }
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        Analytics.logEvent("Sku_PurchasesUpdated", "ResponseCode", responseCode.toString())

        when (responseCode) {
            BillingResponse.OK -> {
                Logger.info(TAG, "onPurchasesUpdated -> BillingResponse  code: $responseCode $purchases")
                Logger.error(TAG, "BillingClient.BillingResponse error code: $responseCode")
                // Turning the list into a set drops repeated entries, and a null list leaves the
                // Vp flag as it was.
                purchases?.let { processPurchases(it.toSet()) }
            }
            BillingResponse.ITEM_ALREADY_OWNED -> {
                Logger.info(TAG, "onPurchasesUpdated ->  already owned items")
                // The item is already on the account, so the owned purchases are read again and
                // queryPurchases recomputes the flag from them.
                queryPurchases()
            }
            BillingResponse.DEVELOPER_ERROR -> {
                Logger.info(TAG, "onPurchasesUpdated ->  Your app's configuration is incorrect. Review in the Google PlayConsole. Possible causes of this error include: APK is not signed with release key; SKU productId mismatch.")
            }
            else                               -> {
                Logger.error(TAG, "onPurchasesUpdated ->  BillingClient.BillingResponse error code: $responseCode")
            }
        }

        // Observers get the same code and list whichever branch ran above.
        eventBus.notifyPurchases(responseCode, purchases)
    }

    /**
     * Initialize a new connection to Play Billing service.
     */
    fun startDataSourceConnections() {
        Logger.info(TAG, "startDataSourceConnections")
        startConnection()
    }

    /**
     * Creates google billingClient instance
     */
    private fun startConnection() {
        // Each call builds a new client that replaces the previous one, with this object as its
        // purchase listener.
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
                .setListener(this)
                .build()

        connectToPlayBillingService()
    }

    private fun connectToPlayBillingService(): Boolean {
        Logger.info(TAG, "connectToPlayBillingService")

        // A client that is already ready is left alone and false is returned; otherwise a
        // connection is requested, and its result arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Query Google Play Billing for SKU details.
     *
     * @param skuType SkuType.INAPP or SkuType.SUBS
     * @param skuList SkuList
     */
    fun querySkuDetails(skuType: String, skuList: List<String>) {
        val skuDetailsParams = SkuDetailsParams
                .newBuilder()
                .setSkusList(skuList)
                .setType(skuType)
                .build()
        Logger.info(TAG, "querySkuDetailsAsync for $skuType")

        RetryPolicy.taskExecutionRetryPolicy(playStoreBillingClient, this) {
            Logger.info(TAG, "querySkuDetailsAsync for $skuType")
            playStoreBillingClient.querySkuDetailsAsync(skuDetailsParams, this)
        }
    }


    fun queryPurchases() {
        RetryPolicy.taskExecutionRetryPolicy(playStoreBillingClient, this) {
            Logger.info(TAG, "queryPurchasesAsync called")

            val purchases = HashSet<Purchase>()

            // This queryPurchases call returns its result directly rather than through a callback,
            // so both reads finish before processPurchases runs.
            val biillingResult = playStoreBillingClient.queryPurchases(SkuType.INAPP)
            Logger.info(TAG, "queryPurchasesAsync INAPP results: ${biillingResult?.purchasesList}")
            biillingResult?.apply {
                purchases.addAll(purchasesList ?: listOf())
            }


            // Subscription purchases are read only when the client reports the subscriptions
            // feature; otherwise only in-app purchases decide the flag.
            if (isSubscriptionSupported2()) {
                val subscriptionResult = playStoreBillingClient.queryPurchases(SkuType.SUBS)
                subscriptionResult?.apply {
                    purchases.addAll(purchasesList ?: listOf())
                }

                Logger.info(TAG, "queryPurchasesAsync SUBS results: ${subscriptionResult?.purchasesList}")
            }
            // An empty set, for example when there are no in-app and no subscription purchases,
            // clears the Vp flag.
            processPurchases(purchases)
        }
    }

    /**
     * Sets the paid flag when a valid purchase is present and clears it when there are none.
     *
     * @param purchases Purchases
     */
    private fun processPurchases(purchases: Set<Purchase>) {
        // Because isValidPurchase returns true for every purchase, any non-empty set sets the flag
        // to true.
        if (purchases.isNotEmpty()) {
            purchases.forEach { purchase ->
                if (isValidPurchase(purchase)) ControlConfig.getInstance(application).setVp(true)
            }
            Logger.info(TAG, "processPurchases->$purchases")
        } else {
            ControlConfig.getInstance(application).setVp(false)
            Logger.info(TAG, "processPurchases->$purchases")
        }
    }

    private fun isSubscriptionSupported2(): Boolean {
        // Only OK counts as supported; any other code is logged and treated as unsupported.
        val result = playStoreBillingClient.isFeatureSupported("subscriptions")
        if (result != BillingResponse.OK) {
            Logger.warn(TAG, "isSubscriptionSupported() got an error response: $result")
        }
        return result == BillingResponse.OK
    }

    /**
     * Check whether the purchase is valid
     */
    fun isValidPurchase(purchase: Purchase) = true

    /**
     * RetryPolicy
     *
     */
    private object RetryPolicy {
        // connectionRetryPolicy
        private var retryCount = AtomicInteger(1)
        private var maxRetries = 5
        private var baseDelayMillis = 500

        // taskExecutionRetry
        // 连不上等2秒再重新
        private var taskRetryDelayMillis: Long = 2000
        private val mainHandler = Handler(Looper.getMainLooper())

        internal fun resetRetryCount() {
            retryCount.set(1)
        }

        /**
         *  connectionRetryPolicy
         *
         */
        internal fun connectionRetryPolicy(block: () -> Unit) {
            Logger.info(TAG, "connectionRetryPolicy")
            // getAndIncrement keeps counting past maxRetries, and only resetRetryCount brings the
            // count back to 1.
            val retries = retryCount.getAndIncrement()
            if (retries < maxRetries) {
                // retryCount starts at 1 and baseDelayMillis is 500, so successive disconnects
                // wait 1000, 2000, 4000 and 8000 ms. The next call reads 5, fails the check and
                // schedules nothing.
                val delayMillis: Long = (baseDelayMillis * Math.pow(2.0, retries.toDouble()).toFloat()).toLong()
                // The handler is bound to the main looper, so the reconnect runs on the main
                // thread.
                mainHandler.postDelayed(BlockRunnable(block), delayMillis)
            }
        }

        /**
         * TaskExecutionRetryPolicy
         *
         * @param billingClient BillingClient instance
         * @param listener onBillingServiceDisconnected callback listener
         * @param block query billing task block
         */
        internal fun taskExecutionRetryPolicy(billingClient: BillingClient, listener: BillingManager, block: () -> Unit) {
            // When the client is not ready, a connection is started and the block is posted to run
            // once after 2000 ms, without checking readiness again. When it is ready, the block
            // runs at once on the caller's thread.
            if (!billingClient.isReady) {
                Logger.info(TAG, "taskExecutionRetryPolicy billing not ready")
                billingClient.startConnection(listener)
                mainHandler.postDelayed(BlockRunnable(block), taskRetryDelayMillis)
            } else {
                block.invoke()
            }
        }
    }

    companion object {

        private const val TAG = "BillingManager"

        @Volatile
        private var instance: BillingManager? = null

        fun getInstance(application: Application): BillingManager {
            return instance ?: synchronized(this) {
                // The @Volatile field and the lock give a single instance, and the Application
                // passed on any later call is ignored.
                instance ?: BillingManager(application).also { instance = it }
            }
        }
    }
}
