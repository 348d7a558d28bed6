/*
 * Registers the dispatchers and the scopes built from them as Koin singletons, shared by all
 * lookups.
 */
package com.zaltator.di

import com.zaltator.CoroutineDispatchers
import com.zaltator.CoroutineScopes
import org.koin.dsl.module

val coroutinesModule = module(createdAtStart = true) {
    single<CoroutineDispatchers> {
         CoroutineDispatchers()
    }
    single<CoroutineScopes> {
        CoroutineScopes(dispatchers = get())
    }
}
