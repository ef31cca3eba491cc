/*
 * Gives each navigation destination a route string, where parameterised routes hold a brace
 * placeholder and createRoute builds the concrete path.
 */
package com.braribex.learnchemistry.ui.navigation

sealed class Screen(val route: String) {
    data object Home : Screen("home")
    data object MoleculePlayground : Screen("molecule_playground")
    data object MoleculeViewer : Screen("molecule_viewer/{cid}") {
        /**
         * For example, cid 42 yields "molecule_viewer/42", which fills the {cid} slot.
         */
        fun createRoute(cid: Int) = "molecule_viewer/$cid"
    }
    data object ModuleDetails : Screen("module_details/{moduleTitle}") {
        fun createRoute(moduleTitle: String) = "module_details/$moduleTitle"
    }
}
