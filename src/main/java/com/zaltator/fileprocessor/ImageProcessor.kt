/*
 * Declares the hook that receives an image file to process, with a STUB implementation that
 * ignores it.
 */
package com.zaltator.fileprocessor

import java.io.File

interface ImageProcessor {
    fun startImageProcessing(file: File)

    companion object {
        val STUB: ImageProcessor = object : ImageProcessor {
            override fun startImageProcessing(file: File) {
            }
        }
    }
}
