package com.braribex.learnchemistry.ui.molecule

/**
 * Recomputed on each access; each digit is converted separately, so "C6H12O6" becomes "C₆H₁₂O₆".
 */
val Molecule.formattedFormula: String
    get() = buildString {
        for (c in formula) {
            // Digits are shifted into the Unicode subscript block (U+2080 + digit)
            if (c.isDigit()) append((c - '0' + 0x2080).toChar()) else append(c)
        }
    }
