/*
 * Declares glycolysis intermediates and quiz distractors as private Molecule values, then
 * assembles them into the public glycolysisPathway. Each Molecule is built positionally as cid,
 * name, formula and image URL, so iupacName, molecularWeight, smiles and inChIKey stay null for
 * all of them. A molecule that is the product of one step is the same instance passed as the
 * reactant of the next step. Several pairs share a formula, so only name, cid and image tell them
 * apart on screen.
 */
package com.braribex.learnchemistry.ui.molecule

/**
 * The reactant of step 1 and one of its quiz options. The third argument is the formula and the
 * fourth is the URL; swapping them would put the URL into formula, and formattedFormula would turn
 * its digits into subscripts.
 */
private val glucose = Molecule(
    5793, "Glucose", "C6H12O6",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/5793/PNG?image_size=300x300"
)
/**
 * Its cid is step 1's answer value, and this same instance is also in step 1's option list.
 */
private val g6p = Molecule(
    439169, "Glucose-6-Phosphate", "C6H13O9P",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/439169/PNG?image_size=300x300"
)
/**
 * It has the same formula as g6p, so formattedFormula renders both as C₆H₁₃O₉P. Among step 1's
 * options, the two differ only by name, cid and image.
 */
private val f6p = Molecule(
    444365, "Fructose-6-Phosphate", "C6H13O9P",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/444365/PNG?image_size=300x300"
)
/**
 * Each digit is shifted on its own, so "12" becomes ₁₂ and the formula renders as C₆H₁₄O₁₂P₂.
 */
private val f16bp = Molecule(
    17230, "Fructose-1,6-Bisphosphate", "C6H14O12P2",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/17230/PNG?image_size=300x300"
)
/**
 * One of the two products of step 4 and the only reactant of step 5.
 */
private val dhap = Molecule(
    668, "Dihydroxyacetone Phosphate", "C3H7O6P",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/668/PNG?image_size=300x300"
)
/**
 * It has the same formula as dhap. It is a product of both step 4 and step 5, and the reactant of
 * step 6.
 */
private val g3p = Molecule(
    756, "Glyceraldehyde-3-Phosphate", "C3H7O6P",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/756/PNG?image_size=300x300"
)
/**
 * The product of step 6 and the reactant of step 7.
 */
private val bpg13 = Molecule(
    683, "1,3-Bisphosphoglycerate", "C3H8O10P2",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/683/PNG?image_size=300x300"
)
/**
 * The product of step 7 and the reactant of step 8. Its formula C3H7O7P is identical to pg2's.
 */
private val pg3 = Molecule(
    59, "3-Phosphoglycerate", "C3H7O7P",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/59/PNG?image_size=300x300"
)
/**
 * The product of step 8, where only the phosphate position changes, and the reactant of step 9.
 */
private val pg2 = Molecule(
    52, "2-Phosphoglycerate", "C3H7O7P",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/52/PNG?image_size=300x300"
)
/**
 * The product of step 9 and the reactant of step 10.
 */
private val pep = Molecule(
    1005, "Phosphoenolpyruvate", "C3H5O6P",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/1005/PNG?image_size=300x300"
)
/**
 * The final product. Its cid is step 10's answer value, and it also appears as a wrong option in
 * step 1.
 */
private val pyruvate = Molecule(
    107735, "Pyruvate", "C3H4O3",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/107735/PNG?image_size=300x300"
)
// Distractors for quizzes
private val lactate = Molecule(
    612, "Lactate", "C3H6O3",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/612/PNG?image_size=300x300"
)
/**
 * Its formula renders as C₂₃H₃₈N₇O₁₇P₃S; letters without a count, such as S, pass through
 * unchanged. It is used only among step 10's options.
 */
private val acetylCoA = Molecule(
    444497, "Acetyl-CoA", "C23H38N7O17P3S",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/444497/PNG?image_size=300x300"
)
/**
 * It is used only among step 10's options, together with lactate, acetylCoA and pyruvate.
 */
private val ethanol = Molecule(
    702, "Ethanol", "C2H6O",
    "https://pubchem.ncbi.nlm.nih.gov/rest/pug/compound/cid/702/PNG?image_size=300x300"
)

/**
 * Built once as a top-level value, so each shuffled() call runs a single time at initialization,
 * and the option order then stays fixed while the process lives. Only steps 1 and 10 pass the
 * cid of the step's product and an option list that contains that product. The other steps rely
 * on ReactionStep's default values.
 */
val glycolysisPathway = ReactionPathway(
    "glycolysis",
    "Glycolysis Pathway",
    "The 10-step metabolic pathway that breaks down glucose into pyruvate, generating ATP and NADH.",
    listOf(
        ReactionStep(
            1,
            "Phosphorylation of Glucose",
            "Hexokinase catalyzes the transfer of a phosphate group from ATP to glucose, forming glucose-6-phosphate (G6P).",
            listOf(glucose),
            listOf(g6p),
            "Hexokinase / Mg²⁺",
            g6p.cid,
            // Quiz options: the product plus other glycolysis molecules
            listOf(g6p, f6p, glucose, pyruvate).shuffled()
        ),
        ReactionStep(
            2,
            "Isomerization of G6P",
            "Phosphoglucose isomerase converts glucose-6-phosphate into its isomer, fructose-6-phosphate.",
            listOf(g6p),
            listOf(f6p),
            "Phosphoglucose Isomerase"
        ),
        ReactionStep(
            3,
            "Second Phosphorylation",
            "Phosphofructokinase-1 (PFK-1) transfers a phosphate group from ATP to fructose-6-phosphate, producing fructose-1,6-bisphosphate.",
            listOf(f6p),
            listOf(f16bp),
            "PFK-1 / Mg²⁺"
        ),
        ReactionStep(
            4,
            "Cleavage of F-1,6-BP",
            "Aldolase splits fructose-1,6-bisphosphate into two triose phosphates: DHAP and G3P.",
            listOf(f16bp),
            listOf(dhap, g3p),
            "Aldolase"
        ),
        ReactionStep(
            5,
            "Isomerization of Triose Phosphates",
            "Triose phosphate isomerase rapidly interconverts DHAP and G3P, funneling G3P into the second phase of glycolysis.",
            listOf(dhap),
            listOf(g3p),
            "Triose Phosphate Isomerase"
        ),
        ReactionStep(
            6,
            "Oxidation and Phosphorylation",
            "Glyceraldehyde-3-phosphate dehydrogenase (GAPDH) oxidizes G3P and adds an inorganic phosphate group to produce 1,3-bisphosphoglycerate.",
            listOf(g3p),
            listOf(bpg13),
            "GAPDH / NAD⁺ + Pi"
        ),
        ReactionStep(
            7,
            "First ATP Generation",
            "Phosphoglycerate kinase transfers a high-energy phosphate group from 1,3-bisphosphoglycerate to ADP, forming ATP and 3-phosphoglycerate.",
            listOf(bpg13),
            listOf(pg3),
            "Phosphoglycerate Kinase"
        ),
        ReactionStep(
            8,
            "Phosphate Shift",
            "Phosphoglycerate mutase relocates the remaining phosphate group from the 3-carbon position to the 2-carbon position.",
            listOf(pg3),
            listOf(pg2),
            "Phosphoglycerate Mutase"
        ),
        ReactionStep(
            9,
            "Dehydration of 2-PG",
            "Enolase dehydrates 2-phosphoglycerate, introducing a double bond to create the high-energy phosphoenolpyruvate (PEP).",
            listOf(pg2),
            listOf(pep),
            "Enolase / Mg²⁺"
        ),
        ReactionStep(
            10,
            "Second ATP Generation",
            "Pyruvate kinase transfers the phosphate group from PEP to ADP, generating ATP and the final product, pyruvate.",
            listOf(pep),
            listOf(pyruvate),
            "Pyruvate Kinase / Mg²⁺",
            pyruvate.cid,
            // Quiz distractors include lactate, acetyl-CoA, ethanol
            listOf(pyruvate, lactate, acetylCoA, ethanol).shuffled()
        )
    )
)
