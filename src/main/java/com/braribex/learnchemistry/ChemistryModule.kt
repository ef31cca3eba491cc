/*
 * Pairs a title with a description as a read-only value; equality compares both strings.
 */
package com.braribex.learnchemistry

data class ChemistryModule(val title: String, val description: String)
