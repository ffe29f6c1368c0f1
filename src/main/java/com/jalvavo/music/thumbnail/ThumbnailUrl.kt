/*
 * Picks a thumbnail URL by a preference index. Index 1 tries high, medium, then Default; index 2
 * tries medium, Default, then high; index 3 tries Default, medium, then high. The first non-empty
 * URL wins. Any other index, or no usable URL, returns an empty string.
 */
package com.jalvavo.music.thumbnail

import android.text.TextUtils
import com.jalvavo.music.soundcloud.Snippet
import com.jalvavo.music.soundcloud.YoutubeThumbnails

fun Snippet.thumbnailUrl(idx:Int):String{
    // Null thumbnails on the snippet give an empty string instead of throwing.
    return snippet.thumbnails?.thumbnailUrl(idx)?:""
}


fun YoutubeThumbnails.thumbnailUrl(idx:Int):String{

    when(idx){
        1->{ // high - medium - default
            // TextUtils.isEmpty treats null as empty, so a missing size or a null url falls
            // through to the next choice.
            if(!TextUtils.isEmpty(high?.url))
                return high?.url?:""

            if(!TextUtils.isEmpty(medium?.url))
                return medium?.url?:""

            if(!TextUtils.isEmpty(Default?.url))
                return Default?.url?:""

            return ""
        }

        2->{
            if(!TextUtils.isEmpty(medium?.url))
                return medium?.url?:""

            if(!TextUtils.isEmpty(Default?.url))
                return Default?.url?:""

            if(!TextUtils.isEmpty(high?.url))
                return high?.url?:""
            return ""
        }
        3->{
            if(!TextUtils.isEmpty(Default?.url))
                return Default?.url?:""

            if(!TextUtils.isEmpty(medium?.url))
                return medium?.url?:""

            if(!TextUtils.isEmpty(high?.url))
                return high?.url?:""

            return ""
        }
        else-> return ""
    }

}
