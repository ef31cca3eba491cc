/*
 * Lets the user search PubChem by molecule name and work through the glycolysis pathway, where
 * some steps hide their product behind a quiz. MoleculePlaygroundScreen holds the search state,
 * and every tap on a molecule reaches onMoleculeClick with its CID. Pathway draws each step as a
 * card, and Molecules draws a labelled list of tappable names. Quiz takes the place of the
 * products list when a step has a wildcardCid.
 */
package com.braribex.learnchemistry.ui.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.braribex.learnchemistry.data.api.PubChemApi
import kotlinx.coroutines.launch

/**
 * Search by name on PubChem, then the glycolysis pathway; a tapped molecule opens in the viewer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoleculePlaygroundScreen(onMoleculeClick: (Int) -> Unit) {
    // Only the query survives configuration changes. Loading, result and notFound start over, so a
    // shown result is lost on rotation.
    var query by rememberSaveable { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<Molecule?>(null) }
    var notFound by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Scaffold(topBar = { TopAppBar(title = { Text("Molecule Playground") }) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                label = { Text("Molecule name") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Button(onClick = {
                if (query.isNotBlank()) scope.launch {
                    // The reset comes before the call, so an earlier result or "Not found"
                    // disappears while the new request runs.
                    loading = true
                    result = null
                    notFound = false
                    // fetchMoleculeByName suspends here. A name with no match comes back as null,
                    // and the next line turns that null into notFound.
                    result = PubChemApi.fetchMoleculeByName(query)
                    notFound = result == null
                    loading = false
                }
            }) { Text("Search") }
            if (loading) CircularProgressIndicator()
            if (notFound) Text("Not found")
            result?.let { molecule ->
                Card(onClick = { onMoleculeClick(molecule.cid) }, modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(molecule.name, style = MaterialTheme.typography.titleMedium)
                        Text(molecule.formattedFormula)
                        // The weight is printed as stored, followed by g/mol, and the line is left
                        // out when the weight is absent.
                        molecule.molecularWeight?.let { Text("$it g/mol") }
                    }
                }
            }
            // The pathway is drawn whatever the search state, below any spinner, message or
            // result.
            Pathway(glycolysisPathway, onMoleculeClick)
        }
    }
}

/**
 * Draws the steps in list order. Each card is labelled with the step's own stepNumber, not its
 * position in the list.
 */
@Composable
private fun Pathway(pathway: ReactionPathway, onMoleculeClick: (Int) -> Unit) {
    Text(pathway.title, style = MaterialTheme.typography.titleLarge)
    Text(pathway.description)
    for (step in pathway.steps) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Step ${step.stepNumber}: ${step.title}", style = MaterialTheme.typography.titleMedium)
                Text(step.description, style = MaterialTheme.typography.bodySmall)
                Molecules("Reactants", step.reactants, onMoleculeClick)
                // A step with a wildcardCid hides its products behind Quiz. A step without one
                // lists its products directly.
                if (step.wildcardCid == null) {
                    Molecules("Products", step.products, onMoleculeClick)
                } else {
                    Quiz(step, onMoleculeClick)
                }
                // The conditions line appears only when the step has conditions.
                step.conditions?.let { Text("Conditions: $it") }
            }
        }
    }
}

/** The product stays hidden until the option whose cid is the step's wildcardCid is picked. */
@Composable
private fun Quiz(step: ReactionStep, onMoleculeClick: (Int) -> Unit) {
    // remember(step) ties the answer to this step, so a different step object starts unanswered.
    // Null means not yet answered, true means correct and false means wrong.
    var correct by remember(step) { mutableStateOf<Boolean?>(null) }
    // Once true, the options never come back, because nothing in this branch sets correct again.
    if (correct == true) {
        Molecules("Products", step.products, onMoleculeClick)
        Text("Correct", color = MaterialTheme.colorScheme.primary)
        return
    }
    Text("Products: ? Which molecule is formed?")
    for (option in step.wildcardOptions) {
        // Any option whose cid differs sets false. Picking the right option after a wrong one
        // still flips the answer to true.
        OutlinedButton(onClick = { correct = option.cid == step.wildcardCid }) { Text(option.name) }
    }
    if (correct == false) Text("Try again", color = MaterialTheme.colorScheme.error)
}

/**
 * Each molecule shows as its name with its formula in brackets, and the whole line is tappable and
 * passes the CID on. An empty list leaves only the label.
 */
@Composable
private fun Molecules(label: String, molecules: List<Molecule>, onMoleculeClick: (Int) -> Unit) {
    Text("$label:", style = MaterialTheme.typography.labelLarge)
    for (molecule in molecules) {
        Text(
            "${molecule.name} (${molecule.formattedFormula})",
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.clickable { onMoleculeClick(molecule.cid) }.padding(vertical = 4.dp)
        )
    }
}
