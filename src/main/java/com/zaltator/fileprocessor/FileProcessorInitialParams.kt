/*
 * Groups a starting queue, file provider and listener, matching FileProcessorImpl's first three
 * constructor parameters.
 */
package com.zaltator.fileprocessor

class FileProcessorInitialParams(
    val initialQueue: List<FileProcessor.FileInfo>,
    val fileProvider: FileProcessor.FileProvider,
    val listener: FileProcessor.ProcessingListener,
)
