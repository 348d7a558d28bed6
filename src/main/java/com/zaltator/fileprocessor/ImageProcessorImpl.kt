/*
 * Adds random noise to the pixels of queued image files and writes each result as a new file next
 * to its source. startImageProcessing appends a file to filesQueue inside a coroutine on the CPU
 * scope and, if the current processing job is not active, launches the polling loop. That loop
 * removes files one at a time under the same queueMutex, processes each, and sleeps 10 s when the
 * queue is empty, so it runs until cancelled and later calls only enqueue.
 */
package com.zaltator.fileprocessor

import com.zaltator.CoroutineScopes
import com.zaltator.utils.AutoClosingJob
import com.zaltator.utils.ImageLoader
import com.zaltator.utils.Jobs
import com.zaltator.utils.pathWithoutExtension
import com.zaltator.utils.withMutex
import java.io.File
import kotlin.collections.ArrayDeque
import kotlin.coroutines.coroutineContext
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

// The noise added to each channel value, in steps of 1/255.
private const val NOISE_STEPS = 3

class ImageProcessorImpl(private val coroutineScopes: CoroutineScopes) : ImageProcessor {


    private val processingScope = coroutineScopes.createCpuScope()

    private var processingJob by AutoClosingJob(Jobs.NULL)

    private val filesQueue = ArrayDeque<File>()

    private val queueMutex = Mutex()

    private val imageLoader = ImageLoader()

    override fun startImageProcessing(file: File) {
        processingScope.launch {
            filesQueue.withMutex(queueMutex) {
                addLast(file)
                println("MILILOG startImageProcessing ${processingJob.isActive}")
                // Both the check and the launch happen while queueMutex is held, so two concurrent
                // calls cannot each start a loop.
                if (!processingJob.isActive) {
                    startProcessing()
                }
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
            // The mutex covers only the removal, so callers can enqueue while an image is being
            // processed.
            val file = filesQueue.withMutex(queueMutex) { removeFirstOrNull() }
            if (file == null) {
                delay(10_000L)
                continue
            }
            coroutineScope { protectFile(file) }
        }
    }

    // Writes NAME-ncp.EXT beside the source, in its own format; a file that is not an image gives
    // nothing.
    private fun protectFile(file: File) {
        ImageLoader.loadImage(file)
            ?.let { imageLoader.toRGBMatrices(it) }
            ?.map { channel ->
                Array(channel.height) { y ->
                    DoubleArray(channel.width) { x ->
                        channel.getPixel(x, y) + Random.nextInt(-NOISE_STEPS, NOISE_STEPS + 1) / 255.0
                    }
                }
            }
            ?.let { (red, green, blue) ->
                imageLoader.rgbToImage(
                    red = red,
                    green = green,
                    blue = blue,
                    outputPath = "${file.pathWithoutExtension}-ncp",
                    format = file.extension,
                )
            }
    }

}
