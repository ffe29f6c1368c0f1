package com.jalvavo.music.module.dialog.model

/**
 * The data side of DialogPresenter.
 */
interface DialogModel
