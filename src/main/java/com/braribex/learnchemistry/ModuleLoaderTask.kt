/*
 * Runs asset module loading as a PreloadTask under the id "load_modules" and passes the resulting
 * list to a callback.
 */
package com.braribex.learnchemistry

import android.content.Context
import com.braribex.learnchemistry.ui.home.ChemistryModule
import com.braribex.learnchemistry.util.PreloadTask

class ModuleLoaderTask(
    private val onModulesLoaded: (List<ChemistryModule>) -> Unit
) : PreloadTask {
    override val id = "load_modules"
    override val description: String? = null

    override suspend fun execute(context: Context) {
        // Any exception from loading or decoding gives an empty list, so the callback is still
        // called.
        val modules = try {
            loadModulesFromAssets(context)
        } catch (e: Exception) {
            emptyList()
        }
        onModulesLoaded(modules)
    }
}
