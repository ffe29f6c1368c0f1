package com.jalvavo.music.event

import android.content.Intent

/**
 * 播放视频的的事件
 *
 * @param intent 播放视频的所有的参数。
 */
data class VideoPlayEvent(val intent: Intent)
