package com.braribex.learnchemistry.util

import android.content.Context

/**
 * A piece of start-up work that AppInitializer runs while the splash screen shows.
 */
interface PreloadTask {
    val id: String
    val description: String?
    suspend fun execute(context: Context)
}
