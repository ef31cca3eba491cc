/*
 * Shows the app name, an indeterminate spinner and a status line, stacked and centred on a
 * full-screen column. It keeps no state, so the status changes only when the caller passes a new
 * statusText.
 */
package com.braribex.learnchemistry.ui.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braribex.learnchemistry.R

@Composable
fun LoadingSplashScreen(statusText: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        // The 24.dp padding around the spinner spaces it from the title and the status line.
        CircularProgressIndicator(modifier = Modifier.padding(24.dp))
        Text(statusText)
    }
}
