/*
 * Chooses one push notification from a fixed set of PriorityNotification items. Construction
 * creates a high-importance channel on Android O and later, then registers five items.
 * fetchNotification runs the pick on AsyncTask's thread pool and hands the result, possibly null,
 * to the callback on that worker thread. show skips the pick and posts a given item directly.
 */
package com.jalvavo.music.module.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.jalvavo.music.application
import com.jalvavo.music.getString
import com.jalvavo.music.module.notification.item.HotTopicUpdate
import com.jalvavo.music.module.notification.item.HotMusicTopicUpdate
import com.jalvavo.music.module.notification.item.LastMusicVideo
import com.jalvavo.music.module.notification.item.LastTopicUpdate
import com.jalvavo.music.module.notification.item.LocalMusicUpdate
import com.obveria.music.R
import android.os.AsyncTask
import com.jalvavo.music.module.notification.item.PriorityNotification
import com.bravotra.android.core.Logger
import java.util.Random

/**
 * 推送通知 [优先级通知] 提供者
 *
 */
class NotificationProvider {

    companion object {

    }

    private val notifications: ArrayList<PriorityNotification> = ArrayList()

    init {
        init()
    }

    private fun init() {
        // Channels exist only from API 26; creating a channel whose id already exists updates it
        // instead of adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel("hi_channel_01", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        }
        notifications.add(HotTopicUpdate())
        notifications.add(LastTopicUpdate())
        notifications.add(HotMusicTopicUpdate())
        notifications.add(LocalMusicUpdate())
        notifications.add(LastMusicVideo())
    }

    /**
     * 选出一条可以展示的推送通知，可能返回为空！
     */
    private fun pickNotification(context: Context): NotificationResult? {
        // Collects every item that built a notification while meeting the current bar; the final
        // pick is uniform over this list.
        val priorities = ArrayList<NotificationResult>()
        var mostPriority = 0

        //按优先级排列 - 从大优先级开始获取可以展示的通知栏
        notifications.sortedWith(PriorityComparator()).forEach {
            val priority = it.getPriority()
            // The bar starts at 0, so items with negative priority are never tried. With sorted
            // priorities 5, 5, 3 where both 5s build, the list gets both 5s and 3 is skipped,
            // giving a random choice between the two.
            if (priority >= mostPriority) {
                Logger.info("PriorityNotification", "尝试获取 [${it.javaClass.simpleName}] --- priority : $priority")
                // A null build logs a warning and moves to the next item without raising the bar,
                // so a higher item that fails does not block lower ones.
                val notification = it.buildNotification(context)?: run {
                    Logger.warn("PriorityNotification", "获取失败 [${it.javaClass.simpleName}] --- priority : $priority")
                    // Skips only this item, like continue; it does not leave pickNotification.
                    return@forEach
                }
                priorities.add(NotificationResult(it, notification))
                // When the walk goes from high to low, every later addition must equal this
                // priority, so all collected results share the top priority that built.
                mostPriority = priority
                Logger.info("PriorityNotification", "获取成功 [${it.javaClass.simpleName}] --- priority : $priority")
            }
        }

        /*
          priorities 中存在两个以上的选项是当前优先级最高的选项，随机选择一个。
          比如有 A B C D E 五个推送，优先级分别是 E --> A --> B --> C --> D
          优先级降序排列 最高为 E
          但是如果 A C E 都可以展示，优先级 E > A > C
          故需要提出最高优先级的 E 展示在通知栏
         */
        return if (priorities.size > 0) priorities[Random().nextInt(priorities.size)] else null
    }

    /**
     * 异步获取一条通知展示
     */
    fun fetchNotification(context: Context, listener: ResultCallback<NotificationResult>) {
        // The callback runs on the pool thread, so a listener touching views must switch to the
        // main thread itself.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val result = pickNotification(context)
            listener.onResult(result)
        }
    }

    /**
     * Shows the given notification at once, outside the priority pick.
     */
    fun show(context: Context, item: PriorityNotification) {
        // If buildNotification gives null, nothing is posted and no event is sent.
        NotificationResult(item, item.buildNotification(context) ?: return).show()
    }

}
