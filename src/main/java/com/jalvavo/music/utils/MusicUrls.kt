/*
 * Builds a track's playback Uri by appending a client_id query parameter to its stored URL,
 * holding the key kept in the music preferences.
 */
package com.jalvavo.music.utils

import android.content.Context
import android.net.Uri
import music.commonlibrary.accessor.MusicPreferences
import music.commonlibrary.datasource.bean.DbMusic

object MusicUrls {

    @JvmStatic
    fun buildMusicUri(context: Context, music: DbMusic): Uri {
        return Uri.parse(music.url).buildUpon()
                .appendQueryParameter("client_id", MusicPreferences.getInstance(context.applicationContext).getSoundCloudKey())
                .build()
    }

}
