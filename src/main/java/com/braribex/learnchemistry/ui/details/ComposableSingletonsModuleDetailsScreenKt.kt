/*
 * Supplies one shared composable lambda that draws the auto-mirrored back arrow, labelled "Back"
 * for accessibility services.
 */
package com.braribex.learnchemistry.ui.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * As an object field, the lambda is created once and the same instance is handed to every caller.
 */
internal object ComposableSingletonsModuleDetailsScreenKt {
    // Back arrow icon used by the module details screen
    internal val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }
}
