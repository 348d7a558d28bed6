/*
 * A ProcessingListener whose four callbacks ignore their FileInfo, for use where no reaction to
 * processing events is needed.
 */
package com.zaltator.fileprocessor

class ProcessingListenerStub : FileProcessor.ProcessingListener {

    override fun onStartProcessing(fileInfo: FileProcessor.FileInfo) {

    }

    override fun onProcessingFailed(fileInfo: FileProcessor.FileInfo) {

    }

    override fun onSavingFailed(fileInfo: FileProcessor.FileInfo) {

    }

    override fun onFinish(fileInfo: FileProcessor.FileInfo) {

    }

}
