/*
 * Checks the names FileProviderImpl gives image copies in the working directory, and that writing
 * a video for an id without a source returns a failed Result.
 */
package com.zaltator.utils

import java.io.File
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertTrue

class FileProviderImplTest {
    private val fileProvider = FileProviderImpl()
    private val written = listOf(File("sonic_colored-ncp.jpg"), File("sonic_colored-ncp.png"))

    @AfterTest
    fun removeCopies() {
        written.forEach { it.delete() }
    }

    @Test
    fun `writeImageFile names the copy NAME-ncp EXT and a given fileExt wins`() {
        val data = byteArrayOf(1, 2, 3)

        assertTrue(fileProvider.writeImageFile(id = "3", data = data).isSuccess)
        assertContentEquals(data, written[0].readBytes())

        // The same id with fileExt "png" keeps the source name but replaces its jpg extension, so
        // both files exist side by side.
        assertTrue(fileProvider.writeImageFile(id = "3", data = data, fileExt = "png").isSuccess)
        assertContentEquals(data, written[1].readBytes())
    }

    @Test
    fun `writeVideoFile fails for an id with no source`() {
        assertTrue(fileProvider.writeVideoFile(id = "1", data = byteArrayOf(1)).isFailure)
    }
}
