package com.zaltator.utils

import java.io.File

/**
 * Strips the last extension and its dot from the path.
 */
val File.pathWithoutExtension
    get() = path.removeSuffix(".$extension")
