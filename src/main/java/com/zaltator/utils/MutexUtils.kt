package com.zaltator.utils

import kotlinx.coroutines.sync.Mutex

/**
 * Runs block on the receiver while holding mutex, unlocking even if block throws.
 */
suspend inline fun <T, R> T.withMutex(mutex: Mutex, block: T.() -> R): R {

    mutex.lock()

    return try {
        block()
    } finally {
        mutex.unlock()
    }
}
