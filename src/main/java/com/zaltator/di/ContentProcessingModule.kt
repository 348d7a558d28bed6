/*
 * Registers Koin factories for the file processor and its per-type processors; the file processor
 * combines caller-supplied parameters with injected scopes and type processors.
 */
package com.zaltator.di

import com.zaltator.CoroutineScopes
import com.zaltator.fileprocessor.AudioProcessor
import com.zaltator.fileprocessor.FileProcessor
import com.zaltator.fileprocessor.FileProcessorImpl
import com.zaltator.fileprocessor.FileProcessorInitialParams
import com.zaltator.fileprocessor.ImageProcessor
import com.zaltator.fileprocessor.ImageProcessorImpl
import com.zaltator.fileprocessor.VideoProcessor
import org.koin.dsl.module

val contentProcessingModule = module(createdAtStart = true) {
    // Factory, so each lookup builds a new processor; expects a FileProcessorInitialParams as the
    // first lookup parameter.
    factory<FileProcessor> { (params: FileProcessorInitialParams) ->
        FileProcessorImpl(
            initialQueue = params.initialQueue,
            fileProvider = params.fileProvider,
            listener = params.listener,
            coroutineScopes = get<CoroutineScopes>(),
            imageProcessor = get<ImageProcessor>(),
            videoProcessor = get<VideoProcessor>(),
            audioProcessor = get<AudioProcessor>(),
        )
    }
    // Each image processor gets the shared scopes singleton.
    factory<ImageProcessor> {
        ImageProcessorImpl(coroutineScopes = get<CoroutineScopes>())
    }
    // Video and audio lookups return the STUB instances declared on their interfaces.
    factory<VideoProcessor> {
        VideoProcessor.STUB
        //TODO: VideoProcessorImpl
    }
    factory<AudioProcessor> {
        AudioProcessor.STUB
        //TODO: AudioProcessorImpl
    }
}
