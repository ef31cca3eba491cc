/*
 * Shows one module's title and description under a top bar whose back icon calls onBack.
 * AppNavGraph passes in the module it found by title, or null.
 */
package com.braribex.learnchemistry.ui.details

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.braribex.learnchemistry.ui.home.ChemistryModule

/** A null module, one that the route's title did not match, shows "Module not found". */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModuleDetailsScreen(module: ChemistryModule?, onBack: () -> Unit) {
    // A null module gets an empty title, so the bar still shows the back button. The body's
    // Scaffold padding keeps the text below the bar, and the extra 16.dp adds a margin.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(module?.title ?: "") },
                navigationIcon = {
                    IconButton(onClick = onBack, content = ComposableSingletonsModuleDetailsScreenKt.backIconLambda)
                }
            )
        }
    ) { padding ->
        Text(module?.description ?: "Module not found", Modifier.padding(padding).padding(16.dp))
    }
}
