/*
 * Holds one page of cloud video results filled by Gson, with value equality over count, page token
 * and video list.
 */
package com.jalvavo.music.cloudmusic

import com.jalvavo.music.model.BaseCloudModel
import com.google.gson.annotations.SerializedName
import music.commonlibrary.cloudDataSource.CloudMedia

class VideoMedia(
        @SerializedName("Count")private var count:Int = 0,
         @SerializedName("PageToken") private var pageToken:String = "null",
         @SerializedName("Videos") private var videos:List<CloudMedia> ?= null
) : BaseCloudModel(){

    fun getVideos():List<CloudMedia>? = videos

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other is VideoMedia) {
            // Lists compare element by element, so two pages are equal only when their videos
            // match in the same order.
            if (count == other.count && pageToken == other.pageToken && videos == other.videos){
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals with the 31-multiplier pattern, counting a null
        // list as 0, so equal instances hash alike.
        var result = count
        result = 31 * result + pageToken.hashCode()
        result = 31 * result + (videos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoMedia(count=$count, pageToken=$pageToken, videos=$videos)"
    }

}
