package com.zaltator

import kotlinx.coroutines.Dispatchers

class CoroutineDispatchers {
    /**
     * Best for IO call bound work
     */
    val ioDispatcher = Dispatchers.IO
    /**
     * Best for heavy computations and jobs
     */
    val cpuDispatcher = Dispatchers.Default.limitedParallelism(Runtime.getRuntime().availableProcessors())
}
