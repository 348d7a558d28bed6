/*
 * Maps fixed ids to image files in the working directory and writes processed bytes beside them
 * under an "-ncp" name. Video, audio and signature lookups return null, so writing video or audio
 * always returns a failure Result. Signatures skip the lookup and are written straight to their
 * own file.
 */
package com.zaltator.utils

import com.zaltator.fileprocessor.FileProcessor
import java.io.File

/**
 * Relative names, so each resolves against the process working directory; id "2" gives
 * input_image.png.
 */
private val FILES = mapOf(
    "1" to "input_image.jpeg",
    "2" to "input_image.png",
    "3" to "sonic_colored.jpg"
)

class FileProviderImpl : FileProcessor.FileProvider {

    // Unknown ids fall back to sonic_colored.jpg; id "9" gives sonic_colored.jpg.
    override fun getImageFile(id: String): File? = File(FILES.getOrDefault(id, "sonic_colored.jpg"))

    override fun getVideoFile(id: String): File? = null
    override fun getAudioFile(id: String): File? = null
    override fun getSignature(id: String): File? = null

    override fun writeImageFile(id: String, data: ByteArray, fileExt: String?): Result<Unit> {
        return getImageFile(id)
            ?.let {
                // pathWithoutExtension, from StringUtils, is the full path up to the name's last
                // dot; extension is kotlin.io's, without its dot.
                val filePath = it.pathWithoutExtension
                val fileExtension = it.extension

                // For id "2" with fileExt null this writes input_image-ncp.png; with "webp" it
                // writes input_image-ncp.webp, overwriting any existing file.
                File("${filePath}-ncp.${fileExt ?: fileExtension}").writeBytes(data)

                Result.success(Unit)
            }
            ?: Result.failure(Throwable("FileProviderImpl::writeImageFile -> originalFile with id = $id is null"))
    }

    override fun writeVideoFile(id: String, data: ByteArray, fileExt: String?): Result<Unit> {
        // getVideoFile returns null, so the let block is skipped and the failure branch runs.
        return getVideoFile(id)
            ?.let {
                val filePath = it.pathWithoutExtension
                val fileExtension = it.extension

                File("${filePath}-ncp.${fileExt ?: fileExtension}").writeBytes(data)

                Result.success(Unit)
            }
            ?: Result.failure(Throwable("FileProviderImpl::writeVideoFile -> originalFile with id = $id is null"))
    }

    override fun writeAudioFile(id: String, data: ByteArray, fileExt: String?): Result<Unit> {
        return getAudioFile(id)
            ?.let {
                val filePath = it.pathWithoutExtension
                val fileExtension = it.extension

                File("${filePath}-ncp.${fileExt ?: fileExtension}").writeBytes(data)

                Result.success(Unit)
            }
            ?: Result.failure(Throwable("FileProviderImpl::writeAudioFile -> originalFile with id = $id is null"))
    }

    override fun writeSignature(id: String, data: ByteArray): Result<Unit> {
        // Written to the working directory: id "7" gives signature-7.ncs.
        File("signature-${id}.ncs").writeBytes(data)
        return Result.success(Unit)
    }
}
