/*
 * Runs a single background loop that takes queued files one at a time and hands each to the image,
 * video or audio processor for its type. Files come from the constructor's initial queue and from
 * addFileToProcessing. Both feed one ArrayDeque guarded by a Mutex. The provider turns each
 * FileInfo into a File before processing.
 */
package com.zaltator.fileprocessor

import com.zaltator.CoroutineScopes
import com.zaltator.utils.AutoClosingJob
import com.zaltator.utils.Jobs
import com.zaltator.utils.withMutex
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The start methods are delegated to the injected processors, and this delegation is how the loop
 * below reaches them.
 */
class FileProcessorImpl(
    initialQueue: List<FileProcessor.FileInfo>,
    private val fileProvider: FileProcessor.FileProvider,
    private val listener: FileProcessor.ProcessingListener?,
    private val coroutineScopes: CoroutineScopes,
    private val imageProcessor: ImageProcessor,
    private val videoProcessor: VideoProcessor,
    private val audioProcessor: AudioProcessor,
) : FileProcessor, ImageProcessor by imageProcessor,
    VideoProcessor by videoProcessor,
    AudioProcessor by audioProcessor {
    private val processingScope = coroutineScopes.createCpuScope()
    /**
     * Starts as Jobs.NULL, so processingJob is never null and its isActive can be read before any
     * loop has been launched.
     */
    private var processingJob by AutoClosingJob(Jobs.NULL)
    /**
     * ArrayDeque is not thread-safe, so each access from coroutines goes through
     * withMutex(queueMutex).
     */
    private val filesQueue = ArrayDeque(initialQueue)
    private val queueMutex = Mutex()

    /**
     * A non-empty initial queue starts the loop at construction; otherwise the first
     * addFileToProcessing starts it.
     */
    init {
        if (filesQueue.isNotEmpty()) {
            startProcessing()
        }
    }

    /**
     * The enqueue runs in a coroutine on processingScope, so the file may not be queued yet when
     * this returns.
     */
    override fun addFileToProcessing(fileInfo: FileProcessor.FileInfo) {
        processingScope.launch {
            filesQueue.withMutex(queueMutex) {
                addLast(fileInfo)

                // Starts the loop only when none is active; the check runs under the mutex, so two
                // concurrent adds cannot both start one.
                if (!processingJob.isActive) {
                    startProcessing()
                }
            }
        }
    }

    private fun startProcessing(){
        processingJob = processingScope.launch { infiniteProcessing() }
    }

    // Polls the queue forever, waiting 10 seconds whenever it is empty.
    private suspend fun infiniteProcessing(){
        // The loop never returns, so once started processingJob stays active and later adds only
        // append to the queue.
        while (true) {
            // The lock is held only while the head is taken, not during processing, so adds are
            // not blocked by a long-running file.
            val fileInfo = filesQueue.withMutex(queueMutex) {
                println("MILILOG infiniteProcessing $filesQueue")
                removeFirstOrNull()
            }
            if (fileInfo == null) {
                delay(10_000L)
                continue
            }
            // A file the provider returns null for is dropped without retry. The start methods are
            // called inline, so the next file is taken only after they return.
            when(fileInfo.type) {
                FileProcessor.Type.IMAGE -> {
                    fileProvider.getImageFile(fileInfo.id)?.let { startImageProcessing(it) }
                }
                FileProcessor.Type.VIDEO -> {
                    fileProvider.getVideoFile(fileInfo.id)?.let { startVideoProcessing(it) }

                }
                FileProcessor.Type.AUDIO -> {
                    fileProvider.getAudioFile(fileInfo.id)?.let { startAudioProcessing(it) }

                }
            }
        }
    }
}
