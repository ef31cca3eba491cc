/*
 * Loads one molecule by PubChem CID and shows its properties and structure image.
 * MoleculeViewerScreen fetches once per CID and shows either a spinner, "Not found" or
 * MoleculeDetails. MoleculeDetails prints whichever optional fields are present. StructureImage
 * downloads and decodes the image off the main thread.
 */
package com.braribex.learnchemistry.ui.molecule

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.braribex.learnchemistry.data.api.PubChemApi
import com.braribex.learnchemistry.ui.details.ComposableSingletonsModuleDetailsScreenKt
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoleculeViewerScreen(cid: Int, onBack: () -> Unit) {
    // Both states are keyed on cid, so a new CID resets them to "loading, no molecule" before the
    // effect fetches again.
    var loaded by remember(cid) { mutableStateOf(false) }
    var molecule by remember(cid) { mutableStateOf<Molecule?>(null) }
    // The effect restarts on a new cid and cancels any fetch still running. loaded turns true even
    // when the fetch returns null, which is what tells "Not found" apart from still loading.
    LaunchedEffect(cid) {
        molecule = PubChemApi.fetchMoleculeByCid(cid)
        loaded = true
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("CID $cid") },
                navigationIcon = {
                    IconButton(onClick = onBack, content = ComposableSingletonsModuleDetailsScreenKt.backIconLambda)
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // Copying the delegated state into a local lets the when smart-cast it to non-null for
            // MoleculeDetails.
            val shown = molecule
            when {
                !loaded -> CircularProgressIndicator(Modifier.padding(16.dp))
                shown == null -> Text("Not found", Modifier.padding(16.dp))
                else -> MoleculeDetails(shown)
            }
        }
    }
}

@Composable
fun MoleculeDetails(molecule: Molecule) {
    // This column scrolls on its own, because the screen's outer Column does not scroll.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(molecule.name, style = MaterialTheme.typography.headlineSmall)
        Text(molecule.formattedFormula, style = MaterialTheme.typography.titleMedium)
        // Each optional field is skipped when null, so a sparse result shows only its name and
        // formula.
        molecule.iupacName?.let { Text("IUPAC name: $it") }
        molecule.molecularWeight?.let { Text("Molecular weight: $it g/mol") }
        molecule.smiles?.let { Text("SMILES: $it") }
        molecule.inChIKey?.let { Text("InChIKey: $it") }
        molecule.imageUrl?.let { StructureImage(it, molecule.name) }
    }
}

@Composable
private fun StructureImage(url: String, name: String) {
    // produceState starts at null and restarts when url changes. Until the download finishes, or
    // if it fails, nothing is drawn in the image's place.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            // Any failure, from opening the stream to decoding the bitmap, becomes null instead of
            // an exception. use closes the stream either way.
            runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) }.asImageBitmap() }.getOrNull()
        }
    }
    bitmap?.let { Image(it, contentDescription = "Structure of $name", modifier = Modifier.fillMaxWidth()) }
}

/**
 * The preview draws MoleculeDetails once for each molecule that MoleculePreviewModels supplies.
 */
@Preview
@Composable
private fun MoleculeDetailsPreview(@PreviewParameter(MoleculePreviewModels::class) molecule: Molecule) {
    MoleculeDetails(molecule)
}
