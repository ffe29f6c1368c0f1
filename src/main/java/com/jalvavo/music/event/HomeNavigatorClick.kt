/*
 * Names a destination Int, and extra holds the text "None" when it is left out.
 */
package com.jalvavo.music.event

data class HomeNavigatorClick(val toDestination: Int, val extra: String = "None")
