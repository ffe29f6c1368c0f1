/*
 * Schedules a periodic background job that runs RecVideoNotifyWork, and finds the topic that job
 * uses. enqueuePeriodic acts only in the main process, requires a connected network and repeats
 * every 20 minutes. The unique name RecVideo with REPLACE means a repeat call swaps out any
 * existing request of that name instead of adding a second one. findTopic reads the stored channel
 * list and picks a topic by channel weight and position in that channel.
 */
package com.jalvavo.music.works

import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.jalvavo.music.MusicApplication
import com.jalvavo.music.application
import com.jalvavo.music.utils.ChannelUtils
import com.zaltario.isMainProcess
import music.commonlibrary.cloudDataSource.CloudChannel
import music.commonlibrary.cloudDataSource.CloudTopic
import java.util.concurrent.TimeUnit

object RecVideoWorkScheduler {

    val impl = Impl()


    fun scheduleRecVideoNotify() {
        impl.enqueuePeriodic()
    }

    class Impl {

        fun enqueuePeriodic() {
            if (isMainProcess(application)) {
                val constraints = kotlin.run {
                    val builder = Constraints.Builder().apply {
                        setRequiresCharging(false)
                        setRequiredNetworkType(NetworkType.CONNECTED)
                    }
                    // setRequiresDeviceIdle exists only from API 23, hence the version check.
                    // Passing false leaves the idle state unconstrained.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        builder.setRequiresDeviceIdle(false)
                    }
                    builder.build()
                }
                val workRequest = PeriodicWorkRequest.Builder(RecVideoNotifyWork::class.java, 20, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .build()
                WorkManager.getInstance(application).enqueueUniquePeriodicWork("RecVideo", ExistingPeriodicWorkPolicy.REPLACE, workRequest)
            }
        }
        
        fun findTopic(weight: Int, index: Int): CloudTopic? {
            val channels = ChannelUtils.getChannels(MusicApplication.context)
            var cloudTopic: CloudTopic? = null
            // Only the first channel with a matching weight is used. For example, weight 1 and
            // index 0 return the first topic of the first weight-1 channel. The result is null if
            // no such channel exists or it has nothing at that index.
            var findChannel = channels.find { channel: CloudChannel ->
                channel.weight == weight
            }
            val list = findChannel?.data
            if (list != null) {
                cloudTopic = list.getOrNull(index)
            }
            return cloudTopic

        }

    }



}
