/*
 * A serializable title, description and priority, where priority defaults to 0 when omitted.
 */
package com.braribex.learnchemistry.ui.home

import kotlinx.serialization.Serializable

@Serializable
data class ChemistryModule(
    val title: String,
    val description: String,
    val priority: Int = 0
)
