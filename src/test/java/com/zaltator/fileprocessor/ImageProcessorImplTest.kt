/*
 * Feeds ImageProcessorImpl, in a temporary folder, a text file that only carries an image
 * extension and then a real 2×2 PNG. It checks that the real image still gets its -ncp copy while
 * the unreadable file gets none.
 */
package com.zaltator.fileprocessor

import com.zaltator.CoroutineDispatchers
import com.zaltator.CoroutineScopes
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.io.path.createTempDirectory
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ImageProcessorImplTest {
    private val folder = createTempDirectory().toFile()

    @AfterTest
    fun removeFolder() {
        folder.deleteRecursively()
    }

    @Test
    fun `a file that is not an image gives no copy`() {
        val notImage = File(folder, "notes.jpg").apply { writeText("not an image") }
        val image = File(folder, "picture.png")
        ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", image)
        val imageProcessor = ImageProcessorImpl(coroutineScopes = CoroutineScopes(CoroutineDispatchers()))

        imageProcessor.startImageProcessing(notImage)
        // Lets the first file reach the queue first, so its turn has passed once the image's copy is
        // there.
        Thread.sleep(200)
        imageProcessor.startImageProcessing(image)
        val imageCopy = File(folder, "picture-ncp.png")
        // The worker re-polls its emptied queue after 10 s.
        val deadline = System.currentTimeMillis() + 30_000
        while (!imageCopy.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }

        assertTrue(imageCopy.exists())
        // This is checked only after the image's copy exists. The text file was queued first, so
        // by then its turn has passed and a missing notes-ncp.jpg means it was skipped, not yet
        // unreached.
        assertFalse(File(folder, "notes-ncp.jpg").exists())
    }
}
