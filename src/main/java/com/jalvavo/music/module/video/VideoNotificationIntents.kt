/*
 * Builds the intents that connect the video notification to the player service. sendVideoUpdate
 * and sendRefresh start MusicPlayerService directly with the VIDEO_BUTTON action.
 * createButtonIntent wraps a broadcast with that same action and a key event code for the
 * notification buttons. createNowPlayingIntent opens an activity when the notification body is
 * tapped.
 */
package com.jalvavo.music.module.video

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.jalvavo.music.application
import com.jalvavo.music.player.MusicPlayerService
import music.commonlibrary.cloudDataSource.CloudMedia

object VideoNotificationIntents {

    @JvmStatic
    fun sendVideoUpdate(context: Context, media: CloudMedia?, state: VideoState?) {
        val intent = Intent(context,MusicPlayerService::class.java)
        intent.setPackage(context.packageName)
        intent.action = "freemusic.intent.action.VIDEO_BUTTON"
        // Null media or state is left out rather than sent, so the receiver finds that extra
        // missing.
        if (media != null) {
            intent.putExtra("freemusic.intent.data.VIDEO_DATA", media)
        }
        if (state != null) {
            intent.putExtra("freemusic.intent.data.VIDEO_STATE_DATA", state)
        }

        // From O on, a service started this way must call startForeground soon after, as Android
        // requires for startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    @JvmStatic
    fun sendRefresh(context: Context) {
        val intent = Intent(context,MusicPlayerService::class.java)
        intent.setPackage(context.packageName)
        intent.action = "freemusic.intent.action.VIDEO_BUTTON"
        // Marks the request as a refresh rather than a media or state update.
        intent.putExtra("freemusic.intent.data.REFRESH_SELF", 1)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    @JvmStatic
    fun createNowPlayingIntent(context: Context, keyEvent: Int): PendingIntent {
        val intent =
            Intent("notification_nowplaying_freemusic")
        intent.setPackage(application.packageName)
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)
        // The key event doubles as the request code, keeping PendingIntents for different codes
        // distinct.
        return PendingIntent.getActivity(context, keyEvent, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    @JvmStatic
    fun createButtonIntent(context: Context, keyEvent: Int): PendingIntent {
        val intent = Intent("freemusic.intent.action.VIDEO_BUTTON")
        intent.setPackage(context.packageName)
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)
        // Using keyEvent as the request code keeps each button's PendingIntent separate; the
        // intents differ only in extras, so with one code FLAG_UPDATE_CURRENT would make every
        // button fire the last code written.
        return PendingIntent.getBroadcast(context, keyEvent, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
