/*
 * Starts the service with an empty queue, submits one image file, then loops forever so main never
 * returns.
 */
package com.zaltator

import com.zaltator.fileprocessor.FileProcessor
import com.zaltator.fileprocessor.ProcessingListenerStub
import com.zaltator.utils.FileProviderImpl

fun main() {
    val noCopyFileService = NoCopyFileService(emptyList(), FileProviderImpl(), ProcessingListenerStub())
    noCopyFileService.addFile(FileProcessor.FileInfo(FileProcessor.Type.IMAGE, "140"))
    while (true) {

    }
}
