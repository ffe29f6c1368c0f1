package com.jalvavo.music.module.dialog

/**
 * What DialogLauncher shows a dialog for; DialogPresenter implements it.
 */
interface DialogContract
