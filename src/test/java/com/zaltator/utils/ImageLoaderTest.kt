/*
 * Checks that ImageLoader.rgbToImage clamps channel values into 0..1 before writing and returns
 * false on empty input, using a temporary folder removed after each test.
 */
package com.zaltator.utils

import kotlin.io.path.createTempDirectory
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ImageLoaderTest {
    private val imageLoader = ImageLoader()
    private val folder = createTempDirectory().toFile()

    @AfterTest
    fun removeFolder() {
        folder.deleteRecursively()
    }

    @Test
    fun `rgbToImage clamps values outside 0 to 1`() {
        val outputPath = "$folder/clamped"

        assertTrue(
            imageLoader.rgbToImage(
                red = arrayOf(doubleArrayOf(1.2)),
                green = arrayOf(doubleArrayOf(-0.3)),
                blue = arrayOf(doubleArrayOf(0.0)),
                outputPath = outputPath,
                format = "png",
            )
        )
        // 1.2 clamps to 1 (red 255), -0.3 to 0 and 0.0 stays 0, giving 0xFF0000; the mask drops
        // the alpha byte, and the written file has the format appended as its extension.
        assertEquals(0xFF0000, ImageLoader.loadImage("$outputPath.png")!!.getRGB(0, 0) and 0xFFFFFF)
    }

    @Test
    fun `rgbToImage returns false for empty arrays`() {
        assertFalse(imageLoader.rgbToImage(emptyArray(), emptyArray(), emptyArray(), outputPath = "$folder/empty"))
    }
}
