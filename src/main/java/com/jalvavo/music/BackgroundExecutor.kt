/*
 * One shared single-thread executor; submitted tasks run serially in submission order.
 */
package com.jalvavo.music

import java.util.concurrent.Executor
import java.util.concurrent.Executors

private val executor: Executor = Executors.newSingleThreadExecutor()
fun getExecutor() = executor
