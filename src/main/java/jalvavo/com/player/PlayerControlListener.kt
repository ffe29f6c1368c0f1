package jalvavo.com.player

import music.commonlibrary.datasource.bean.DbMusic

/**
 * Told by MusicController, on the main thread, when its state (a PlayerState ordinal) or its
 * current track changes. Both do nothing unless overridden.
 */
open class PlayerControlListener {

    open fun onStateChanged(newState: Int) {
    }

    open fun onMusicChanged(music: DbMusic?) {
    }
}
