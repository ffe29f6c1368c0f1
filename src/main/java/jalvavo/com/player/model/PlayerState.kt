package jalvavo.com.player.model

/**
 * The player's state; listeners get its ordinal.
 */
enum class PlayerState {
    IDLE, PREPARING, PLAYING, PAUSED, STOPPED
}
