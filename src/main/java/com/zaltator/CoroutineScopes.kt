package com.zaltator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Each call builds a separate scope with its own SupervisorJob.
 */
class CoroutineScopes(private val dispatchers: CoroutineDispatchers) {
    /**
     * A failed child does not cancel the scope, so a queue keeps taking its next file.
     */
    fun createCpuScope() = CoroutineScope(SupervisorJob() + dispatchers.cpuDispatcher)
}
