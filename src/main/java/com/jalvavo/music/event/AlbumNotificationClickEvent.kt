/*
 * Immutable value carrying the Int ID of an album from a notification click.
 */
package com.jalvavo.music.event

data class AlbumNotificationClickEvent(val albumID: Int)
