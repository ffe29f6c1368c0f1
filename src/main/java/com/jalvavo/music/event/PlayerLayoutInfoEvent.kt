/*
 * Data-class value holding a single visibility flag, isVisible.
 */
package com.jalvavo.music.event

data class PlayerLayoutInfoEvent(val isVisible: Boolean)
