/*
 * Checks rules below the UI without driving any screen: default values when decoding module JSON,
 * the module loader's read failure, the initializer's task order and status, and PubChemApi's
 * choice of image size and its handling of unknown names. Only the PubChemApi test makes network
 * calls, to a PubChemStub server on localhost.
 */
package com.braribex.learnchemistry

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braribex.learnchemistry.data.api.PubChemApi
import com.braribex.learnchemistry.ui.home.ChemistryModule
import com.braribex.learnchemistry.util.AppInitializer
import com.braribex.learnchemistry.util.ModuleSerializer
import com.braribex.learnchemistry.util.PreloadTask
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubs.PubChemStub

@RunWith(AndroidJUnit4::class)
class RulesTest {
    @Test
    fun missingPriorityDecodesAsZero() {
        val modules = ModuleSerializer.decodeList("""[{"title":"Gases","description":"Ideal gas law"}]""")
        assertEquals(listOf(ChemistryModule("Gases", "Ideal gas law", 0)), modules)
    }

    @Test
    fun unreadableModulesFileGivesEmptyList() = runBlocking {
        // ContextWrapper(null) has no base context. Only getAssets is overridden, and it throws,
        // which is what a modules file that cannot be read looks like to the loader.
        val unreadable = object : ContextWrapper(null) {
            override fun getAssets(): AssetManager = throw IOException("unreadable")
        }
        var loaded: List<ChemistryModule>? = null
        // ModuleLoaderTask hands its result to the callback. Getting an empty list instead of null
        // shows that it caught the IOException and still reported a result.
        ModuleLoaderTask { loaded = it }.execute(unreadable)
        assertEquals(emptyList<ChemistryModule>(), loaded)
    }

    @Test
    fun initializerRunsEveryTaskBeforeItIsInitialized() = runBlocking {
        val initializer = AppInitializer(RuntimeEnvironment.getApplication())
        val statuses = mutableListOf<String>()
        for (name in listOf("first", "second")) {
            initializer.registerTask(object : PreloadTask {
                override val id = name
                override val description = "Loading $name"
                override suspend fun execute(context: Context) {
                    // Each task checks that isInitialized is still false while it runs. It records
                    // the status it sees, which must be its own description.
                    assertFalse(initializer.isInitialized.value)
                    statuses += initializer.currentStatus.value
                }
            })
        }
        // With a zero minimum the computed delay is zero or negative, so the call returns as soon
        // as the tasks finish.
        initializer.runInitialization(minimumSplashTimeMs = 0)
        assertEquals(listOf("Loading first", "Loading second"), statuses)
        assertTrue(initializer.isInitialized.value)
    }

    @Test
    fun structureImageSizeFollowsAtomCountAndUnknownNameIsNull() = runBlocking {
        PubChemApi.baseUrl = PubChemStub().baseUrl
        // The size is read from the image URL's query. The three names are expected to give the
        // three sizes in the order listed.
        val sizes = listOf("glucose", "acetyl-coa", "betadex").map {
            PubChemApi.fetchMoleculeByName(it)!!.imageUrl!!.substringAfter("image_size=")
        }
        assertEquals(listOf("300x300", "500x500", "800x800"), sizes)
        assertNull(PubChemApi.fetchMoleculeByName("unobtainium"))
    }
}
