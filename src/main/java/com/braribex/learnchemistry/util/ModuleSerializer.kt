package com.braribex.learnchemistry.util

import com.braribex.learnchemistry.ui.home.ChemistryModule
import kotlinx.serialization.json.Json

object ModuleSerializer {
    /** Decodes a JSON array of modules; input that isn't one throws. */
    fun decodeList(json: String): List<ChemistryModule> = Json.decodeFromString(json)
}
