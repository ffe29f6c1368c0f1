/*
 * Keeps one ongoing media-style notification for video playback in step with the current media and
 * play state. Callers pass media and state to showPlaceholderAndUpdate or showMedia. updateSession
 * stores them in the session's SessionExtra. When the media changed, it loads the thumbnail with
 * Glide, derives a dark muted background color with Palette, and posts the notification again.
 * buildNotification binds the same session data into a small and a large RemoteViews, whose
 * buttons fire the broadcast PendingIntents built once in the fields. Every post uses the same
 * notification ID, so each one replaces the last, and SessionExtra is the state all these steps
 * read and write.
 */
package com.jalvavo.music.module.video

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.graphics.Palette
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jalvavo.music.application
import com.jalvavo.music.muzeAgent
import com.jalvavo.music.packageName
import com.jalvavo.music.mainHandler
import com.jalvavo.music.resources
import com.jalvavo.music.utils.DateUtil
import com.obveria.music.R
import music.commonlibrary.cloudDataSource.CloudMedia

class VideoNotification(private val context: Context) {
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * Default session whose getters derive title, play state and color from its SessionExtra;
     * showMedia and refreshCurrent use it.
     */
    val session = DefaultSession()
    /**
     * Each action's PendingIntent is a broadcast carrying a key event code: pause 1, play 2, next
     * 3, previous 4, search 5, hot 6. Only the icon and PendingIntent of these actions are used,
     * by bindRemoteViews.
     */
    private val previousAction = NotificationCompat.Action(
        R.drawable.ic_video_notification_pre,
        context.getString(R.string.play),
        VideoNotificationIntents.createButtonIntent(context, 4))
    private val nextAction = NotificationCompat.Action(
        R.drawable.ic_video_notification_next, context.getString(R.string.play),
        VideoNotificationIntents.createButtonIntent(context, 3))
    private val playAction = NotificationCompat.Action(
        R.drawable.ic_video_notification_play, context.getString(R.string.play),
        VideoNotificationIntents.createButtonIntent(context, 2))
    private val pauseAction = NotificationCompat.Action(
        R.drawable.ic_video_notification_pause, context.getString(R.string.play),
        VideoNotificationIntents.createButtonIntent(context, 1))
    private val searchAction = NotificationCompat.Action(
        R.drawable.ic_video_notification_search, context.getString(R.string.play),
        VideoNotificationIntents.createButtonIntent(context, 5))
    private val hotAction = NotificationCompat.Action(
        R.drawable.ic_video_notification_hot, context.getString(R.string.play),
        VideoNotificationIntents.createButtonIntent(context, 6))
    /**
     * Tapping the notification body opens the now-playing activity with key event 0.
     */
    private val contentIntent =
        VideoNotificationIntents.createNowPlayingIntent(context, 0)


    /**
     * Entry point for the default session: posts a placeholder if the media changed, then updates.
     */
    fun showMedia(media: CloudMedia?, state: VideoState?) {
        showPlaceholderAndUpdate(media, state, session)
    }

    fun updateSession(media: CloudMedia?, state: VideoState?, session: NotificationSession) {
        // Compared by equals before the fields are overwritten; the result decides whether a new
        // thumbnail is loaded or the cached one is reused.
        val changed = session.extra.cloudMedia != media
        session.extra.videoState = state
        session.extra.cloudMedia = media

        if (changed) {
            if (media != null) {
                // The thumbnail URL is built from the media's YoutubeVideoID.
                val url = "https://i.ytimg.com/vi/${media.YoutubeVideoID}/sddefault.jpg"
                // The Glide load is queued on mainHandler rather than run on the caller's thread.
                mainHandler.post {
                    Glide.with(application)
                        .load(url)
                        .asBitmap()
                        .placeholder(R.drawable.ic_empty_music)
                        .error(R.drawable.ic_empty_music)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(bitmap: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                                // A thumbnail that arrives after the media changed again belongs
                                // to the earlier media: it is neither posted nor cached.
                                if (session.extra.cloudMedia != media) return
                                // Posts the new thumbnail at once with the color the session still
                                // holds; the palette callback below posts again once the new color
                                // is known.
                                notificationManagerCompat.notify(
                                    45881,
                                    buildNotification(bitmap, session)
                                )
                                // Cached so later posts with unchanged media reuse it without
                                // reloading.
                                session.extra.recentBitmap = bitmap
                                Palette.from(bitmap).generate(object : Palette.PaletteAsyncListener {
                                    // A null palette gives a null color, and color then falls
                                    // back to the default background.
                                    override fun onGenerated(palette: Palette?) {
                                        val color = palette?.getDarkMutedColor(
                                            application.resources.getColor(R.color.cr_primary_bg_dark)
                                        )
                                        session.extra.recentColor = color
                                        postNotificationBitmap(session)
                                    }
                                })
                            }

                            // On failure nothing is cached; postNotificationBitmap posts with
                            // whatever bitmap is already cached, or the default icon.
                            override fun onLoadFailed(e: Exception?, drawable: Drawable?) {
                                postNotificationBitmap(session)
                            }
                        })
                }
            } else {
                // Null media leaves nothing to load, so post with the cached bitmap or the default
                // icon.
                postNotificationBitmap(session)
            }
        } else {
            // Same media, for example a play/pause change: only the state changed, so rebuild with
            // the cached thumbnail.
            postNotificationBitmap(session)
        }
    }

    /**
     * Posts under the shared notification ID, preferring the cached thumbnail and decoding the
     * default list icon when none has been cached yet.
     */
    private fun postNotificationBitmap(session: NotificationSession){
        val recentBitmap = session.extra.recentBitmap
        if (recentBitmap != null) {
            notificationManagerCompat.notify(45881, buildNotification(recentBitmap, session))
        } else {
            val largeIcon = BitmapFactory.decodeResource(
                resources, R.drawable.icon_home_list_default
            )
            notificationManagerCompat.notify(45881, buildNotification(largeIcon, session))
        }
    }

    /**
     * When the media changes, shows the default icon immediately so the notification is never
     * blank while its thumbnail loads. It then applies the new media and state.
     */
    fun showPlaceholderAndUpdate(media: CloudMedia?, state: VideoState?, session: NotificationSession) {
        val placeholderBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.icon_home_list_default
        )
        // Must run before updateSession, which overwrites cloudMedia; after that the comparison
        // would always be equal. The placeholder is built from the session as it still is, so it
        // shows the previous title and state.
        if (session.extra.cloudMedia != media)
            notificationManagerCompat.notify(45881, buildNotification(placeholderBitmap, session))

        updateSession(media, state, session)
    }

    /**
     * Rebuilds from the last stored media and state, with the cached thumbnail.
     */
    fun refreshCurrent() {
        val extra = session.extra
        // Passing the stored media back means updateSession sees no change: no placeholder and no
        // reload, just a new post with the cached bitmap and current state.
        showPlaceholderAndUpdate(extra.cloudMedia, extra.videoState, session)
    }

    fun buildNotification(largeIcon: Bitmap, session: NotificationSession): Notification {
        // The channel is created lazily on the first build on Android O and later; below O no
        // channel is needed.
        if (needsNotificationChannel()) {
            createChannel()
        }
        val viewsSmall = RemoteViews(packageName, R.layout.notification_video_small)
        val viewsLarge = RemoteViews(packageName, R.layout.notification_video_large)

        // Same channel ID that createChannel registers.
        val builder = NotificationCompat.Builder(
            context,
            "com.android.media.NOW_PLAYING"
        )

        // Both layouts get identical bindings, so the collapsed and expanded views show the same
        // state.
        bindRemoteViews(session, viewsSmall, largeIcon)
        bindRemoteViews(session, viewsLarge, largeIcon)

        // Ongoing and not auto-cancelling keeps the notification up; only-alert-once stops each
        // new post under the same ID from alerting again. PRIORITY_HIGH affects only devices below
        // O; from O on, the channel's importance governs.
        builder.setSmallIcon(R.drawable.notify_logo)
            .setColor(session.color)
            .setContent(viewsSmall)
            .setCustomContentView(viewsSmall)
            .setCustomBigContentView(viewsLarge)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(contentIntent)
            .setAutoCancel(false)
            .setGroup("Video")
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setStyle(android.support.v4.media.app.NotificationCompat.DecoratedMediaCustomViewStyle())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setStyle(android.support.v4.media.app.NotificationCompat.DecoratedMediaCustomViewStyle())
        }

        return builder.build()
    }

    private fun bindRemoteViews(session: NotificationSession, views: RemoteViews, bitmap: Bitmap) {
        // Exactly one of the play and pause buttons is visible: play when not playing, pause while
        // playing.
        if (!session.isPlaying) {
            views.setViewVisibility(R.id.iv_video_play, View.VISIBLE)
            views.setViewVisibility(R.id.iv_video_pause, View.GONE)
        } else {
            views.setViewVisibility(R.id.iv_video_play, View.GONE)
            views.setViewVisibility(R.id.iv_video_pause, View.VISIBLE)
        }

        views.setOnClickPendingIntent(R.id.iv_video_pre, previousAction.actionIntent)
        views.setImageViewResource(R.id.iv_video_pre, previousAction.icon)
        views.setOnClickPendingIntent(R.id.iv_video_next, nextAction.actionIntent)
        views.setImageViewResource(R.id.iv_video_next, nextAction.icon)
        views.setOnClickPendingIntent(R.id.iv_video_play, playAction.actionIntent)
        views.setImageViewResource(R.id.iv_video_play, playAction.icon)
        views.setOnClickPendingIntent(R.id.iv_video_pause, pauseAction.actionIntent)
        views.setImageViewResource(R.id.iv_video_pause, pauseAction.icon)
        views.setOnClickPendingIntent(R.id.iv_video_search, searchAction.actionIntent)
        views.setImageViewResource(R.id.iv_video_search, searchAction.icon)
        views.setOnClickPendingIntent(R.id.iv_video_hot, hotAction.actionIntent)
        // The hot button uses its normal icon when DateUtil.isSameDay holds for
        // muzeAgent.videoTime, otherwise the hot_d variant.
        if (DateUtil.isSameDay(muzeAgent.videoTime)) {
            views.setImageViewResource(R.id.iv_video_hot, hotAction.icon)
        } else {
            views.setImageViewResource(R.id.iv_video_hot, R.drawable.ic_video_notification_hot_d)
        }

        // RemoteViews can only call view setters by name, so the background color is applied
        // through setInt on the root view.
        views.setInt(
            R.id.notification_video_root,
            "setBackgroundColor",
            session.color
        )
        views.setImageViewBitmap(R.id.notification_video_img, bitmap)
        views.setTextViewText(R.id.notification_video_title, session.title)
    }

    /**
     * True only on O and later when the channel does not exist yet; below O it is always false and
     * getNotificationChannel is never reached.
     */
    fun needsNotificationChannel(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasNotificationChannel()
    }

    fun hasNotificationChannel(): Boolean {
        return notificationManager.getNotificationChannel("com.android.media.NOW_PLAYING") != null
    }

    fun createChannel() {
        // Low importance keeps the channel silent on O and later.
        val channel = NotificationChannel(
            "com.android.media.NOW_PLAYING",
            "Now Playing",
            NotificationManager.IMPORTANCE_LOW
        )

        channel.description =
                "Shows what music or video is currently playing in Example Player"

        notificationManager.createNotificationChannel(channel)
    }



    /**
     * What buildNotification and bindRemoteViews read: play state for the button toggle, title
     * text, background color, and the mutable extra that updateSession writes.
     */
    interface NotificationSession {
        val isPlaying: Boolean
        val title: CharSequence
        val color: Int
        val extra: SessionExtra
    }

    /**
     * Mutable cache shared by updateSession, the Glide and Palette callbacks and the session
     * getters; recentBitmap and recentColor stay null until a thumbnail loads.
     */
    data class SessionExtra(var recentBitmap: Bitmap?, var recentColor: Int?,
                            var cloudMedia: CloudMedia? = null, var videoState: VideoState? = null)

    /**
     * Getters read extra on each call, so a notification built after updateSession shows the
     * latest values.
     */
    class DefaultSession : NotificationSession {
        override val extra = SessionExtra(null, null)

        override val isPlaying: Boolean
            get() {
                val state = extra.videoState
                // No state yet counts as not playing, which shows the play button.
                return state?.isPlaying() ?: false
            }

        override val title: CharSequence
            get() {
                val media = extra.cloudMedia
                // Without media the title falls back to a default string resource.
                return if (media != null)
                    media.Title
                else
                    resources.getString(R.string.notification_default_title)
            }

        override val color: Int
            get() {
                val color = extra.recentColor
                // Until a palette color is stored, this is the same dark background that the
                // palette callback uses as its fallback.
                return if (color != null) {
                    color
                } else {
                    resources.getColor(R.color.cr_primary_bg_dark)
                }
            }
    }
}
