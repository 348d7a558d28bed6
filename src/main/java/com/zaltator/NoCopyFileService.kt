/*
 * Wraps a Koin-resolved file processor built from the caller's queue, provider and listener;
 * addFile forwards each file to it.
 */
package com.zaltator

import com.zaltator.di.initKoin
import com.zaltator.fileprocessor.FileProcessor
import com.zaltator.fileprocessor.FileProcessorInitialParams
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform

class NoCopyFileService(
    private val initialQueue: List<FileProcessor.FileInfo>,
    private val fileProvider: FileProcessor.FileProvider,
    private val listener: FileProcessor.ProcessingListener,
) {
    private val fileProcessor: FileProcessor

    init {
        // Must run before the lookup below, which needs the global Koin context this starts.
        initKoin()
        fileProcessor = KoinPlatform.getKoin()
            .get<FileProcessor> {
                parametersOf(FileProcessorInitialParams(initialQueue, fileProvider, listener))
            }
    }

    fun addFile(info: FileProcessor.FileInfo) = fileProcessor.addFileToProcessing(info)
}
