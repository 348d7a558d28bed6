package com.zaltator.utils

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Prints every entry of the working directory with its kind and byte size. Entries that cannot be
 * read are reported to stderr without stopping the listing.
 */
object ListDirectoryNIO {
    @JvmStatic
    fun main(args: Array<String>) {
        val currentDir = Paths.get(".")
        try {
            // use closes the stream that Files.list holds open on the directory.
            Files.list(currentDir).use { paths ->
                paths.forEach { path ->
                    try {
                        val isDir = Files.isDirectory(path)
                        val size = Files.size(path)
                        println("${path.fileName} - ${if (isDir) "Папка" else "Файл"} - Размер: $size байт")
                    } catch (e: IOException) {
                        System.err.println("Ошибка чтения: $path")
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
