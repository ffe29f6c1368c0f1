/*
 * Base for app notifications that rank themselves by a stored priority and adjust it from user
 * response. The priority is kept as a string in MusicPreferences under name, defaulting to
 * defaultPriority. A click raises it by 9, capped at 100, and lowerPriority lowers it by 19, with
 * a floor of 1. Subclasses build the notification through createBuilder, which attaches click and
 * delete broadcasts carrying this object as a parcelable extra. onNotificationClicked filters out
 * repeat clicks, raises the priority, starts the subclass's intent with shared flags, and sends
 * the click event. writeToParcel writes id, priority and name in the order the parcel constructors
 * read them.
 */
package com.jalvavo.music.module.notification.item

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvavo.music.application
import com.jalvavo.music.getDimensionPixel
import com.jalvavo.music.packageName
import music.commonlibrary.accessor.MusicPreferences
import com.obveria.music.R
import music.commonlibrary.analytics.Analytics
import com.bravotra.android.core.Logger
import com.jalvavo.music.events.notification.NotificationClickEvent
import com.jalvavo.music.events.notification.NotificationShowEvent

abstract class PriorityNotification(
        private val notificationId: Int,
        private val defaultPriority: Int,
        private val name: String) : Parcelable {

    companion object {
        /**
         * Lives in the companion, so one timestamp is shared by every instance and subclass in the
         * process: a click on any type blocks clicks on all types for a second.
         */
        private var lastClickTime: Long = 0
    }

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readString())

    open fun getPriority(): Int {
        // Stored as a string, so the default is turned into a string here and the value is parsed
        // back below.
        val priorityString = MusicPreferences.getInstance(application).getString(name, defaultPriority.toString())

        return priorityString.toInt()
    }

    open fun setPriority(priority: Int) {
        MusicPreferences.getInstance(application).putString(name, priority.toString())
    }

    /**
     * Clamped at 100. Example: 95 + 9 = 104, so 100 is stored.
     */
    private fun increasePriority(step: Int = 9) {
        var p = getPriority()
        p += step
        if (p <= 100) {
            setPriority(p)
        } else {
            setPriority(100)
        }
        Logger.info("PriorityNotification", "增加 ${this.javaClass.simpleName} 优先级 ---》 ${getPriority()}")
    }

    /**
     * Clamped at 1. Example: 15 − 19 = −4, so 1 is stored.
     */
    private fun reducePriority(step: Int = 19) {
        var p = getPriority()
        p -= step
        if (p >= 1) {
            setPriority(p)
        } else {
            setPriority(1)
        }
        Logger.info("PriorityNotification", "减少 ${this.javaClass.simpleName} 优先级 ---》 ${getPriority()}")
    }


    abstract fun buildNotification(context: Context): Notification?


    protected fun createBuilder(title: String, desc: String, view: RemoteViews): NotificationCompat.Builder {
        // The layout passed as view shows the title and text, with PRIORITY_MAX and the click and
        // delete broadcasts attached to every notification built here.
        return NotificationCompat.Builder(application, "hi_channel_01")
                .setAutoCancel(true)
                .setContent(view)
                .setSmallIcon(R.drawable.icon_music_logo)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(createActionIntent())
                .setDeleteIntent(wrapDeleteIntent())
    }

    protected fun createBuilder(title: String, desc: String): NotificationCompat.Builder {
        val rv = createDefaultViews(title, desc)
        return createBuilder(title, desc, rv)
    }

    protected fun createBuilder(title: String, desc: String, url: String): NotificationCompat.Builder {
        // Uses the image layout and tries to fill its icon from url.
        val rv = createViewsWithImage(title, desc, url)

        return createBuilder(title, desc, rv)
    }

    private fun createDefaultViews(title: String, desc: String): RemoteViews {
        val rv = RemoteViews(packageName, R.layout.layout_notification)
        rv.setTextViewText(R.id.title, title)
        rv.setTextViewText(R.id.desc, desc)

        return rv
    }

    private fun createImageViews(title: String, desc: String): RemoteViews {
        val rv = RemoteViews(packageName, R.layout.layout_image_notification)
        rv.setTextViewText(R.id.title, title)
        rv.setTextViewText(R.id.desc, desc)
        return rv
    }

    private fun createViewsWithImage(title: String, desc: String, url: String): RemoteViews {
        val rv = createImageViews(title, desc)

        // An empty url leaves the image layout without a bitmap.
        if (url.isNotEmpty()) {
            try {
                // get() blocks until Glide has loaded and sized the bitmap, so this runs on the
                // calling thread. Any failure is caught, and the notification shows without an
                // image.
                val bitmap = Glide.with(application)
                        .load(url).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(getDimensionPixel(R.dimen.custom_notification_image_width),
                                getDimensionPixel(R.dimen.custom_notification_height))
                        .get()
                if (bitmap != null) rv.setImageViewBitmap(R.id.icon, bitmap)
            } catch (e: Exception) {
            }

        }

        return rv
    }


    protected open fun createActionIntent(): PendingIntent {
        val clickIntent = Intent("action_notification_action")
        clickIntent.addCategory("use")
        clickIntent.setPackage(application.packageName)
        // The receiver can rebuild the exact subclass from this extra through that class's
        // CREATOR.
        clickIntent.putExtra("notification_class", this)
        // Each type asks with its own notificationId as request code, and the two intents of a
        // type differ in category, so they all stay separate PendingIntents. FLAG_UPDATE_CURRENT
        // replaces the extras with the latest object of the same type.
        return PendingIntent.getBroadcast(application, notificationId,
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun wrapDeleteIntent(): PendingIntent {
        val deleteIntent = Intent("action_notification_action")
        // The "ignore" category separates the dismiss broadcast from the click broadcast, which
        // uses "use".
        deleteIntent.addCategory("ignore")
        deleteIntent.setPackage(application.packageName)
        deleteIntent.putExtra("notification_class", this)
        return PendingIntent.getBroadcast(application, notificationId,
                deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }


    open fun onNotificationClicked() {
        // Priority, activity launch and analytics all happen only when the one-second check
        // passes.
        if (isClickAllowed()) {
            increasePriority()
            val intent = createIntent()
            prepareIntent(intent)
            context.startActivity(intent)
            createAnalytics().send()

            Logger.info("notification_test", "on notification Clicked ---> $name : $notificationId")
        }
    }

    // Ignores clicks that come within a second of the previous one
    private fun isClickAllowed(): Boolean {
        // lastClickTime is updated even when a click is rejected. Example: last click at 10,000 ms
        // and a new one at 10,600 ms gives 600, which is not over 1000, so the click is refused
        // and the window restarts from 10,600.
        val result = System.currentTimeMillis() - lastClickTime > 1000
        lastClickTime = System.currentTimeMillis()
        return result
    }


    /**
     * Public entry point for lowering the priority, using the default step of 19.
     */
    fun lowerPriority() {
        reducePriority()
    }


    protected abstract fun createIntent(): Intent

    protected open fun prepareIntent(intent: Intent) {
        intent.setPackage(application.packageName)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("notification_flag", true)
    }

    protected val context: Context
        get() = application


    open fun createEvent(): NotificationShowEvent {
        // The notification id is the type, so show events from different subclasses can be told
        // apart.
        return Analytics.create(NotificationShowEvent::class.java).withType(notificationId)
    }

    protected open fun createAnalytics(): NotificationClickEvent {
        return Analytics.create(NotificationClickEvent::class.java).withType(notificationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match the parcel constructors here and in subclasses, which read two ints
        // and then a string.
        parcel.writeInt(this.notificationId)
        parcel.writeInt(this.defaultPriority)
        parcel.writeString(this.name)
    }

}
