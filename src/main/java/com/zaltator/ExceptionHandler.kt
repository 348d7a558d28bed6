/*
 * Declares a callback taking a throwable and its coroutine context.
 */
package com.zaltator

import kotlin.coroutines.CoroutineContext

interface ExceptionHandler {
    fun onException(context: CoroutineContext, t: Throwable)
}
