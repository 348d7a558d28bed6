/*
 * Runs NoCopyFileService end to end on the image files in the working directory. One image is
 * queued at construction and one is added later. Each must appear as a -ncp copy of the same size
 * whose colour channels stay within 5 of the source yet differ somewhere.
 */
package com.zaltator

import com.zaltator.fileprocessor.FileProcessor
import com.zaltator.fileprocessor.ProcessingListenerStub
import com.zaltator.utils.FileProviderImpl
import com.zaltator.utils.ImageLoader
import java.io.File
import kotlin.math.abs
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue
import org.koin.core.context.stopKoin

class NoCopyFileServiceTest {
    private val sources = listOf(File("input_image.png"), File("sonic_colored.jpg"))
    private val copies = listOf(File("input_image-ncp.png"), File("sonic_colored-ncp.jpg"))

    /**
     * Runs both before and after each test, so a copy left from an earlier run cannot make
     * awaitFile return before the service has written anything.
     */
    @BeforeTest
    @AfterTest
    fun removeCopies() {
        copies.forEach { it.delete() }
    }

    /**
     * Stops the global Koin context after each test, so the next test does not find one still
     * running.
     */
    @AfterTest
    fun stopService() {
        stopKoin()
    }

    @Test
    fun `writes a protected copy of an initially queued image and of an added one`() {
        val service = NoCopyFileService(
            initialQueue = listOf(FileProcessor.FileInfo(FileProcessor.Type.IMAGE, "2")),
            fileProvider = FileProviderImpl(),
            listener = ProcessingListenerStub(),
        )
        awaitFile(copies[0])
        service.addFile(FileProcessor.FileInfo(FileProcessor.Type.IMAGE, "3"))
        awaitFile(copies[1])

        sources.zip(copies).forEach { (source, copy) ->
            val original = ImageLoader.loadImage(source)!!
            val protected = ImageLoader.loadImage(copy)!!
            assertEquals(original.width, protected.width)
            assertEquals(original.height, protected.height)
            // Collects the red, green and blue differences (bits 16, 8 and 0 of the packed RGB)
            // for every pixel; a red of 200 in the source and 203 in the copy gives 3.
            val differences = (0 until original.height).flatMap { y ->
                (0 until original.width).flatMap { x ->
                    listOf(16, 8, 0).map { shift ->
                        (protected.getRGB(x, y) shr shift and 0xFF) - (original.getRGB(x, y) shr shift and 0xFF)
                    }
                }
            }
            assertTrue(differences.all { abs(it) <= 5 }, "$copy strays from $source")
            // Rejects a copy identical to its source, which the bound check alone would pass.
            assertNotEquals(0, differences.count { it != 0 }, "$copy equals $source")
        }
    }

    // Each queue re-polls every 10 s when empty, so a copy may take up to about 20 s.
    private fun awaitFile(file: File) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!file.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        assertTrue(file.exists(), "$file was not written")
        // Gives the writer time to finish the file it has created.
        Thread.sleep(200)
    }
}
