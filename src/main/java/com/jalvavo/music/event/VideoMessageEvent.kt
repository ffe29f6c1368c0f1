/*
 * Wraps one Int code, what, as a data-class value that can be compared.
 */
package com.jalvavo.music.event

data class VideoMessageEvent(val what: Int)
