/*
 * Adapts a lambda to Runnable so RetryPolicy can post it on a Handler.
 */
package com.jalvavo.music.d

internal class BlockRunnable constructor(private val block: () -> Unit) : Runnable {

    override fun run() {
        block.invoke()
    }
}
