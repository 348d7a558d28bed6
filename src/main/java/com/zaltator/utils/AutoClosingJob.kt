package com.zaltator.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job

/**
 * Holds a Job; assigning a new one cancels the one it replaces.
 */
class AutoClosingJob(private var job: Job) : ReadWriteProperty<Any?, Job> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Job = job

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Job) {
        // Cancelling first means assigning the held job again leaves it cancelled.
        job.cancel()
        job = value
    }
}
