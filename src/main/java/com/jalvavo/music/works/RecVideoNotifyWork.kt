package com.jalvavo.music.works

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class RecVideoNotifyWork (ctx:Context, params:WorkerParameters) : Worker(ctx, params) {

    /**
     * This does no work and always reports failure.
     */
    override fun doWork(): Result {

        return Result.failure()
    }

}
