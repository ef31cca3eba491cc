/*
 * Supplies Compose previews with a single sample Molecule in which every optional field is filled,
 * so previews render the complete layout.
 */
package com.braribex.learnchemistry.ui.molecule

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class MoleculePreviewModels : PreviewParameterProvider<Molecule> {
    /**
     * The sequence holds one element, so each preview that uses this provider is rendered once.
     */
    override val values: Sequence<Molecule> = sequenceOf(
        Molecule(
            cid = 2244,
            name = "Aspirin",
            formula = "C9H8O4",
            iupacName = "2-acetyloxybenzoic acid",
            molecularWeight = 180.16,
            smiles = "CC(=O)OC1=CC=CC=C1C(=O)O",
            inChIKey = "BSYVMWGLGGOGAS-UHFFFAOYSA-N",
            imageUrl = "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/2244/PNG"
        )
    )
}
