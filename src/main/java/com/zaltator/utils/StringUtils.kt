package com.zaltator.utils

import java.io.File

val File.nameWithoutExtension
    get() = path.substring(0, path.lastIndexOf('.'))

val File.extension
    get() = path.substring(path.lastIndexOf('.') + 1)
