/*
 * Defines the contract for queueing media files for processing, where each file is named by a Type
 * and an id. A FileProvider reads and writes stored files for each type. Its writeFile and getFile
 * defaults pick the matching per-type method from FileInfo.type, so callers only need a FileInfo.
 * ProcessingListener lists callbacks for start, processing failure, saving failure and finish.
 */
package com.zaltator.fileprocessor

import java.io.File

interface FileProcessor {
    fun addFileToProcessing(fileInfo: FileInfo)

    interface ProcessingListener {
        fun onStartProcessing(fileInfo: FileInfo)

        fun onProcessingFailed(fileInfo: FileInfo)

        fun onSavingFailed(fileInfo: FileInfo)

        fun onFinish(fileInfo: FileInfo)
    }

    interface FileProvider {
        fun getImageFile(id: String): File?
        fun getVideoFile(id: String): File?
        fun getAudioFile(id: String): File?
        fun getSignature(id: String): File?
        fun writeImageFile(id: String, data: ByteArray, fileExt: String? = null): Result<Unit>
        fun writeVideoFile(id: String, data: ByteArray, fileExt: String? = null): Result<Unit>
        fun writeAudioFile(id: String, data: ByteArray, fileExt: String? = null): Result<Unit>
        fun writeSignature(id: String, data: ByteArray): Result<Unit>
        /**
         * The when has a branch for every Type and no else, so a new Type will not compile until a
         * branch is added here; fileExt is passed on unchanged.
         */
        fun writeFile(info: FileInfo, data: ByteArray, fileExt: String? = null): Result<Unit> {
            return when (info.type) {
                Type.IMAGE -> writeImageFile(info.id, data, fileExt)
                Type.VIDEO -> writeVideoFile(info.id, data, fileExt)
                Type.AUDIO -> writeAudioFile(info.id, data, fileExt)
            }
        }

        fun getFile(info: FileInfo): File? = when (info.type) {
            Type.IMAGE -> getImageFile(info.id)
            Type.VIDEO -> getVideoFile(info.id)
            Type.AUDIO -> getAudioFile(info.id)
        }
    }

    data class FileInfo(val type: Type, val id: String)
    enum class Type {
        IMAGE, VIDEO, AUDIO
    }
}
