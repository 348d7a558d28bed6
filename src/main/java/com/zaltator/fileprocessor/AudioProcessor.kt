/*
 * Declares the hook that receives an audio file to process, plus a do-nothing STUB implementation.
 */
package com.zaltator.fileprocessor

import java.io.File

interface AudioProcessor {
    fun startAudioProcessing(file: File)

    companion object {
        val STUB: AudioProcessor = object : AudioProcessor {
            override fun startAudioProcessing(file: File) {
            }
        }
    }
}
