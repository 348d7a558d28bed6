/*
 * Reads images with ImageIO and turns them into row-major matrices of doubles in 0..1, either one
 * grayscale matrix or one matrix per RGB channel. It also packs three channel arrays back into an
 * image and writes it. ImageMatrix holds data indexed [y][x] and offers bounds-checked reads,
 * min-max rescaling and equality by content. loadImage sits on the companion object; the
 * conversion and save methods need an instance.
 */
package com.zaltator.utils

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class ImageLoader {
    companion object {
        fun loadImage(filePath: String): BufferedImage? {
            return loadImage(File(filePath))
        }


        /**
         * Returns null both when ImageIO finds no reader for the file and when reading throws, so
         * callers only need to check for null.
         */
        fun loadImage(file: File): BufferedImage? {
            return try {
                ImageIO.read(file)
            } catch (e: Exception) {
                null
            }
        }
    }

    data class ImageMatrix(
        val data: Array<DoubleArray>,
        val width: Int,
        val height: Int,
        val channels: Int = 1
    ) {

        fun getPixel(x: Int, y: Int): Double {
            require(x in 0 until width && y in 0 until height) {
                "Coordinates out of bounds: ($x, $y)"
            }
            return data[y][x]
        }

        /**
         * Rescales linearly so the smallest value maps to 0 and the largest to 1; values 2, 4 and
         * 6 give 0, 0.5 and 1.
         */
        fun getNormalized(): ImageMatrix {
            val result = Array(height) { DoubleArray(width) }
            var min = Double.MAX_VALUE
            var max = -Double.MAX_VALUE

            for (y in 0 until height) {
                for (x in 0 until width) {
                    val value = data[y][x]
                    if (value < min) min = value
                    if (value > max) max = value
                }
            }

            val range = max - min
            for (y in 0 until height) {
                for (x in 0 until width) {
                    result[y][x] = (data[y][x] - min) / range
                }
            }

            return ImageMatrix(result, width, height, channels)
        }

        /**
         * Overridden because a data class compares array properties by reference;
         * contentDeepEquals compares every element of every row.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ImageMatrix

            if (width != other.width) return false
            if (height != other.height) return false
            if (channels != other.channels) return false
            if (!data.contentDeepEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data.contentDeepHashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + channels
            return result
        }
    }

    /**
     * Weights the channels 0.299, 0.587 and 0.114 and divides by 255, so pure red (255, 0, 0)
     * gives 0.299 and white gives 1.0.
     */
    fun toGrayscaleMatrix(image: BufferedImage): ImageMatrix {
        val width = image.width
        val height = image.height
        val matrix = Array(height) { DoubleArray(width) }

        for (y in 0 until height) {
            for (x in 0 until width) {
                val rgb = image.getRGB(x, y)
                val r = rgb shr 16 and 0xFF
                val g = rgb shr 8 and 0xFF
                val b = rgb and 0xFF
                matrix[y][x] = (0.299 * r + 0.587 * g + 0.114 * b) / 255.0
            }
        }

        return ImageMatrix(matrix, width, height)
    }

    /**
     * Returns the channels in the order red, green, blue, each scaled by 1/255.
     */
    fun toRGBMatrices(image: BufferedImage): Array<ImageMatrix> {
        val width = image.width
        val height = image.height

        val red = Array(height) { DoubleArray(width) }
        val green = Array(height) { DoubleArray(width) }
        val blue = Array(height) { DoubleArray(width) }

        for (y in 0 until height) {
            for (x in 0 until width) {
                val rgb = image.getRGB(x, y)
                red[y][x] = (rgb shr 16 and 0xFF) / 255.0
                green[y][x] = (rgb shr 8 and 0xFF) / 255.0
                blue[y][x] = (rgb and 0xFF) / 255.0
            }
        }

        return arrayOf(
            ImageMatrix(red, width, height),
            ImageMatrix(green, width, height),
            ImageMatrix(blue, width, height)
        )
    }

    /**
     * The format is also used as the file extension, so "out" and "png" write out.png.
     */
    fun saveImage(image: BufferedImage, outputPath: String, format: String): Boolean {
        return ImageIO.write(image, format, File("$outputPath.$format"))
    }

    /**
     * Returns ImageIO.write's Boolean, or false after printing the stack trace if anything throws.
     */
    fun rgbToImage(
        red: Array<DoubleArray>,
        green: Array<DoubleArray>,
        blue: Array<DoubleArray>,
        outputPath: String,
        format: String = "jpg"
    ) =
        try {
            // Height comes from the number of red rows and width from the first red row; an empty
            // red array throws here, and the call returns false.
            val height = red.size
            val width = red[0].size
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)

            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Scales by 255, truncates, then clamps: 0.5 becomes 127, 1.2 becomes 255 and
                    // -0.1 becomes 0.
                    val r = (red[y][x] * 255).toInt().coerceIn(0, 255)
                    val g = (green[y][x] * 255).toInt().coerceIn(0, 255)
                    val b = (blue[y][x] * 255).toInt().coerceIn(0, 255)

                    val rgb = (r shl 16) or (g shl 8) or b
                    image.setRGB(x, y, rgb)
                }
            }

            ImageIO.write(image, format, File("$outputPath.$format"))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
}
