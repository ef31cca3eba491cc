/*
 * Holds an identified, titled reaction pathway as an ordered list of steps.
 */
package com.braribex.learnchemistry.ui.molecule

data class ReactionPathway(
    val id: String,
    val title: String,
    val description: String,
    val steps: List<ReactionStep>
)
