/*
 * Contract for starting processing of a video file, with a STUB whose call does nothing.
 */
package com.zaltator.fileprocessor

import java.io.File

interface VideoProcessor {

    fun startVideoProcessing(file: File)

    companion object {
        val STUB: VideoProcessor = object : VideoProcessor {
            override fun startVideoProcessing(file: File) {}
        }
    }

}
