package jalvavo.com.player.mode

/**
 * How the player moves on. LOOP goes round the list, LOOP_SINGLE repeats the track when it ends,
 * and NORMAL picks the next track at random: the players show it with the shuffle icon.
 */
enum class PlayMode {
    NORMAL, LOOP, LOOP_SINGLE
}
