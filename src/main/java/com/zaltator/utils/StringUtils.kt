package com.zaltator.utils

import java.io.File

val File.nameWithoutExtension
    get() = path.removeSuffix(".$extension")

val File.extension
    get() = name.substringAfterLast('.', missingDelimiterValue = "")
