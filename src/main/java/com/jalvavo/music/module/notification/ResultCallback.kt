package com.jalvavo.music.module.notification

/**
 * Receives an asynchronous result, which may be null.
 */
fun interface ResultCallback<T> {
    fun onResult(result: T?)
}
