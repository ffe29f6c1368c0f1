/*
 * Declares an empty class with no members or behaviour.
 */
package com.jalvavo.music.viewmodels.base

class ViewModelConstants {
}
