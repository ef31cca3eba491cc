package com.braribex.learnchemistry.util

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Runs the registered tasks in order, showing each one's description as the status, and keeps the
 * splash up for at least minimumSplashTimeMs before isInitialized turns true.
 */
class AppInitializer(private val context: Context) {
    private val tasks = mutableListOf<PreloadTask>()
    private val _isInitialized = MutableStateFlow(false)
    private val _currentStatus = MutableStateFlow(LOADING)
    val isInitialized: StateFlow<Boolean> = _isInitialized.asStateFlow()
    val currentStatus: StateFlow<String> = _currentStatus.asStateFlow()

    fun registerTask(task: PreloadTask) {
        tasks += task
    }

    suspend fun runInitialization(minimumSplashTimeMs: Long) {
        val start = SystemClock.uptimeMillis()
        for (task in tasks) {
            _currentStatus.value = task.description ?: LOADING
            task.execute(context)
        }
        delay(minimumSplashTimeMs - (SystemClock.uptimeMillis() - start))
        _isInitialized.value = true
    }

    private companion object {
        const val LOADING = "Loading…"
    }
}
