/*
 * Describes one numbered reaction step with reactant and product molecules, optional conditions,
 * and an optional wildcardCid with wildcardOptions, both defaulting to empty.
 */
package com.braribex.learnchemistry.ui.molecule

data class ReactionStep(
    val stepNumber: Int,
    val title: String,
    val description: String,
    val reactants: List<Molecule>,
    val products: List<Molecule>,
    val conditions: String? = null,
    val wildcardCid: Int? = null,
    val wildcardOptions: List<Molecule> = emptyList()
)
