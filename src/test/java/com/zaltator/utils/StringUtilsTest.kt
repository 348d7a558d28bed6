/*
 * Checks that a dot in a directory name is not taken as an extension, and that
 * pathWithoutExtension keeps the directory part while dropping only a real extension.
 */
package com.zaltator.utils

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals

class StringUtilsTest {
    @Test
    fun `only a dot in the name starts the extension`() {
        assertEquals("", File("picture").extension)
        assertEquals("picture", File("picture").pathWithoutExtension)
        assertEquals("", File("album.v2/picture").extension)
        assertEquals("album.v2/picture", File("album.v2/picture").pathWithoutExtension)
        assertEquals("album.v2/picture", File("album.v2/picture.png").pathWithoutExtension)
    }
}
