package com.zaltator.utils

import kotlinx.coroutines.Job

/**
 * Gives a fresh, already completed Job on every access.
 */
object Jobs {
    val NULL: Job get() = Job().apply { complete() }
}
