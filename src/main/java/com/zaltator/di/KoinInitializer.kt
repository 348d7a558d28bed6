package com.zaltator.di

import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

fun initKoin() {
    startKoin {
        modules(coroutinesModule, contentProcessingModule)
    }
    // Stop Koin when the JVM shuts down
    Runtime.getRuntime().addShutdownHook(Thread {
        stopKoin()
    })
}
