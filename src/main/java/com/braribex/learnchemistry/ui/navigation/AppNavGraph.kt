/*
 * Wires the four screens into one navigation host that starts at home. The screens only report
 * taps through callbacks. This graph turns those taps into routes built by Screen and pops the
 * back stack when a back button is pressed.
 */
package com.braribex.learnchemistry.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.braribex.learnchemistry.ui.details.ModuleDetailsScreen
import com.braribex.learnchemistry.ui.home.ChemistryModule
import com.braribex.learnchemistry.ui.home.HomeScreen
import com.braribex.learnchemistry.ui.molecule.MoleculePlaygroundScreen
import com.braribex.learnchemistry.ui.molecule.MoleculeViewerScreen

@Composable
fun AppNavGraph(modules: List<ChemistryModule>) {
    val navController = rememberNavController()
    // The playground's search card and its pathway molecules share this lambda, so both open the
    // viewer the same way. Each tap pushes a new viewer entry.
    val openMolecule = { cid: Int -> navController.navigate(Screen.MoleculeViewer.createRoute(cid)) }
    NavHost(navController = navController, startDestination = Screen.Home.route) {
        composable(Screen.Home.route) {
            HomeScreen(
                modules = modules,
                onModuleClick = { navController.navigate(Screen.ModuleDetails.createRoute(it.title)) },
                onPlaygroundClick = { navController.navigate(Screen.MoleculePlayground.route) }
            )
        }
        // The title is read back from the route's moduleTitle argument and matched exactly against
        // modules. No match gives null, which shows the not-found text.
        composable(Screen.ModuleDetails.route) { entry ->
            val title = entry.arguments?.getString("moduleTitle")
            ModuleDetailsScreen(modules.find { it.title == title }, onBack = { navController.popBackStack() })
        }
        composable(Screen.MoleculePlayground.route) {
            MoleculePlaygroundScreen(onMoleculeClick = openMolecule)
        }
        // cid is declared as IntType, so getInt returns the number parsed from the route.
        composable(
            Screen.MoleculeViewer.route,
            arguments = listOf(navArgument("cid") { type = NavType.IntType })
        ) { entry ->
            MoleculeViewerScreen(entry.arguments!!.getInt("cid"), onBack = { navController.popBackStack() })
        }
    }
}
