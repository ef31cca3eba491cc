/*
 * Holds one compound: its integer cid, name and raw formula are required, and the image URL and
 * descriptor fields default to null.
 */
package com.braribex.learnchemistry.ui.molecule

data class Molecule(
    val cid: Int,
    val name: String,
    val formula: String,
    val imageUrl: String? = null,
    val iupacName: String? = null,
    val molecularWeight: Double? = null,
    val smiles: String? = null,
    val inChIKey: String? = null
)
