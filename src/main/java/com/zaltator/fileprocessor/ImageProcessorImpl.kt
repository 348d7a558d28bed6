package com.zaltator.fileprocessor

import com.zaltator.CoroutineScopes
import com.zaltator.utils.AutoClosingJob
import com.zaltator.utils.ImageLoader
import com.zaltator.utils.Jobs
import com.zaltator.utils.withMutex
import java.io.File
import kotlin.collections.ArrayDeque
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ImageProcessorImpl(private val coroutineScopes: CoroutineScopes) : ImageProcessor {


    private val processingScope = coroutineScopes.createCpuScope()

    private var processingJob by AutoClosingJob(Jobs.NULL)

    private val filesQueue = ArrayDeque<File>()

    private val queueMutex = Mutex()

    private val imageLoader = ImageLoader()

    override fun startImageProcessing(file: File) {
        processingScope.launch {
            // The queue is shared by every enqueuing coroutine and the worker loop, so all access
            // goes through queueMutex.
            filesQueue.withMutex(queueMutex) {
                addLast(file)
            }
            println("MILILOG startImageProcessing ${processingJob.isActive}")
            // Only start a worker when none is running; an active worker drains newly added files
            // itself.
            if (!processingJob.isActive) {
                startProcessing()
            }
        }
    }

    private fun startProcessing() {
        processingJob = processingScope.launch {
            infiniteProcessing()
        }
    }

    // Polls the queue until cancelled, waiting 10 s whenever it is empty.
    private suspend fun infiniteProcessing() {
        while (coroutineContext.isActive) {
            // The lock is held just for the dequeue, not while a file is processed.
            val file = filesQueue.withMutex(queueMutex) { removeFirstOrNull() }
            if (file == null) {
                delay(10_000L)
                continue
            }
            coroutineScope { protectFile(file) }
        }
    }

    private fun protectFile(file: File) {

    }

}
