/*
 * Shows a loading splash while an AppInitializer runs its registered tasks, then fades to the
 * navigation graph. MainAppEntry registers a ModuleLoaderTask whose callback stores the loaded
 * modules in remembered state. The initializer's isInitialized and currentStatus flows decide
 * which screen AnimatedContent shows and what status text the splash displays.
 * loadModulesFromAssets reads modules.json from the assets and hands the text to ModuleSerializer
 * for decoding.
 */
package com.braribex.learnchemistry

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.braribex.learnchemistry.ui.home.ChemistryModule
import com.braribex.learnchemistry.ui.navigation.AppNavGraph
import com.braribex.learnchemistry.ui.splash.LoadingSplashScreen
import com.braribex.learnchemistry.util.AppInitializer
import com.braribex.learnchemistry.util.ModuleSerializer

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            MainAppEntry()
        }
    }
}

@Composable
fun MainAppEntry() {
    val context = LocalContext.current

    // Compose state, so a write from the task callback triggers recomposition; it stays empty
    // until that callback runs.
    var loadedModules by remember { mutableStateOf<List<ChemistryModule>>(emptyList()) }

    // Remembered so the initializer and its task are built once, not again on every recomposition.
    val initializer = remember {
        AppInitializer(context).apply {
            registerTask(ModuleLoaderTask { modules ->
                loadedModules = modules
            })
        }
    }

    val isInitialized by initializer.isInitialized.collectAsState()
    val currentStatus by initializer.currentStatus.collectAsState()

    // Keyed on Unit, so initialization starts once when this composable enters composition and
    // recomposition does not restart it.
    LaunchedEffect(Unit) {
        initializer.runInitialization(minimumSplashTimeMs = 2500L)
    }

    AnimatedContent(
        targetState = isInitialized,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        label = "AppInitializationTransition"
    ) { ready ->
        if (!ready) {
            LoadingSplashScreen(statusText = currentStatus)
        } else {
            MainAppNavigation(loadedModules)
        }
    }
}

@Composable
fun MainAppNavigation(modules: List<ChemistryModule>) {
    AppNavGraph(
        modules = modules
    )
}

/**
 * Loads and parses the modules from the 'modules.json' file located in the assets directory.
 * If the file cannot be read, an empty string is handed to the decoder.
 */
fun loadModulesFromAssets(context: Context): List<ChemistryModule> {
    // Any failure opening or reading the asset gives an empty string instead of throwing, and use
    // closes the reader in both cases.
    val jsonString = try {
        context.assets.open("modules.json")
            .bufferedReader()
            .use { it.readText() }
    } catch (e: Exception) {
        ""
    }
    return ModuleSerializer.decodeList(jsonString)
}
