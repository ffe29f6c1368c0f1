/*
 * An empty DialogModel implementation with no members or state.
 */
package com.jalvavo.music.module.dialog.model

class DialogModelImpl: DialogModel{

}
