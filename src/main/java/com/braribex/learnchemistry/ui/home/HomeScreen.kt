/*
 * Lists the learning modules under an entry into the molecule playground. Tapping a row only
 * reports the tapped item through a callback, and AppNavGraph turns that report into navigation.
 */
package com.braribex.learnchemistry.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.braribex.learnchemistry.R

/**
 * The modules, highest priority first; the sort is stable, so equal priorities keep the file's
 * order. The molecule playground is the first entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    modules: List<ChemistryModule>,
    onModuleClick: (ChemistryModule) -> Unit,
    onPlaygroundClick: () -> Unit
) {
    // The column scrolls, so the playground row and all module rows move together when they
    // overflow the screen.
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.app_name)) }) }) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            ListItem(
                headlineContent = { Text("Molecule Playground") },
                supportingContent = { Text("Look up molecules and explore glycolysis") },
                modifier = Modifier.clickable(onClick = onPlaygroundClick)
            )
            HorizontalDivider()
            // The sort builds a new list on each recomposition and leaves the caller's list
            // untouched. For example, priorities [2, 5, 0] come out as rows 5, 2, 0.
            for (module in modules.sortedByDescending { it.priority }) {
                // Each row passes its whole module, but AppNavGraph routes by title alone, so the
                // details screen shows the first module with that title.
                ListItem(
                    headlineContent = { Text(module.title) },
                    supportingContent = { Text(module.description) },
                    modifier = Modifier.clickable { onModuleClick(module) }
                )
            }
        }
    }
}
