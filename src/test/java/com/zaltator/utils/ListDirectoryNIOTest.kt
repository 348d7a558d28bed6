/*
 * Captures what ListDirectoryNIO.main prints for the working directory and checks that pom.xml is
 * listed exactly once with its exact byte length.
 */
package com.zaltator.utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertTrue

class ListDirectoryNIOTest {
    @Test
    fun `lists a file of the working directory with its size`() {
        val output = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(output, true, Charsets.UTF_8))
        try {
            ListDirectoryNIO.main(emptyArray())
        } finally {
            System.setOut(stdout)
        }
        val line = output.toString(Charsets.UTF_8).lines().single { it.startsWith("pom.xml - ") }
        assertTrue(line.endsWith(": ${File("pom.xml").length()} байт"), line)
    }
}
