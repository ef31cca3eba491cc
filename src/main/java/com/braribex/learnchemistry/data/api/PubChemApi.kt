package com.braribex.learnchemistry.data.api

import android.util.Log
import com.braribex.learnchemistry.ui.molecule.Molecule
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object PubChemApi {
    private const val TAG = "PubChemApi"

    /** The service's base address; the start and the tests point it at a stand-in. */
    var baseUrl = "https://pubchem.ncbi.nlm.nih.gov/rest/pug"

    /**
     * Suspend function to fetch a molecule by its name from the PubChem REST API.
     */
    suspend fun fetchMoleculeByName(name: String): Molecule? = withContext(Dispatchers.IO) {
        // If encoding throws, the trimmed name goes into the path unencoded. A path segment takes
        // a space as %20, not the form encoding's plus sign.
        val encodedName = try {
            URLEncoder.encode(name.trim(), "UTF-8").replace("+", "%20")
        } catch (e: Exception) {
            name.trim()
        }
        val urlString = "$baseUrl/compound/name/$encodedName/property/Title,MolecularFormula,MolecularWeight,IUPACName,CanonicalSMILES,InChIKey/JSON"
        return@withContext fetchFromUrl(urlString, name.trim())
    }

    /**
     * Suspend function to fetch a molecule by its PubChem CID from the PubChem REST API.
     */
    suspend fun fetchMoleculeByCid(cid: Int): Molecule? = withContext(Dispatchers.IO) {
        val urlString = "$baseUrl/compound/cid/$cid/property/Title,MolecularFormula,MolecularWeight,IUPACName,CanonicalSMILES,InChIKey/JSON"
        return@withContext fetchFromUrl(urlString, "CID $cid")
    }

    /**
     * Common helper to submit the URL query and parse the JSON response.
     */
    private fun fetchFromUrl(urlString: String, displayName: String): Molecule? {
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            connection.doInput = true

            val responseCode = connection.responseCode
            // Only HTTP 200 is parsed, and any other status returns null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                val response = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    response.append(line)
                }
                reader.close()

                parseMoleculeJson(response.toString(), displayName)
            } else {
                Log.e(TAG, "Error fetching from PubChem: HTTP $responseCode")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception during network fetch", e)
            null
        } finally {
            // This runs on every path, and the connection is still null if opening the connection
            // threw.
            connection?.disconnect()
        }
    }

    /**
     * Parses JSON properties returned by the PubChem API and constructs the structure image URL.
     */
    private fun parseMoleculeJson(jsonStr: String, displayName: String): Molecule? {
        return try {
            val root = JSONObject(jsonStr)
            val propertyTable = root.getJSONObject("PropertyTable")
            val propertiesArray = propertyTable.getJSONArray("Properties")
            // An empty result array returns null without logging.
            if (propertiesArray.length() == 0) return null

            val propObj = propertiesArray.getJSONObject(0)
            // CID is the only required field: if it is missing, getInt throws and the catch below
            // returns null.
            val cid = propObj.getInt("CID")
            val formula = propObj.optString("MolecularFormula", "")
            // Empty strings become null so absent fields aren't stored as blanks.
            val iupacName = propObj.optString("IUPACName", "").takeIf { it.isNotEmpty() }
            val title = propObj.optString("Title", "")
            val smiles = propObj.optString("CanonicalSMILES", "").takeIf { it.isNotEmpty() }
            val inChIKey = propObj.optString("InChIKey", "").takeIf { it.isNotEmpty() }
            // NaN stands for a missing or non-numeric weight and is turned into null.
            val molecularWeight = propObj.optDouble("MolecularWeight", Double.NaN).takeIf { !it.isNaN() }

            // Build the structure image URL (image size scales with the atom count of the formula)
            val atomCount = getAtomCount(formula)
            // Over 100 atoms gives 800, 51 to 100 gives 500, and anything else, including 0, gives
            // 300.
            val sizeParam = when {
                atomCount > 100 -> "800x800"
                atomCount > 50 -> "500x500"
                else -> "300x300"
            }
            val structureImageUrl = "$baseUrl/compound/cid/$cid/PNG?image_size=$sizeParam"

            // The display name falls back from Title to IUPAC name, then to the query text or "CID
            // n".
            Molecule(
                cid = cid,
                name = if (title.isNotEmpty()) title else if (!iupacName.isNullOrEmpty()) iupacName else displayName,
                iupacName = iupacName,
                smiles = smiles,
                formula = formula,
                inChIKey = inChIKey,
                molecularWeight = molecularWeight,
                imageUrl = structureImageUrl
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing molecule property JSON", e)
            null
        }
    }

    /**
     * Simple helper function to count number of atoms in a molecule formula string
     * (e.g. "C8H10N4O2" -> 8 + 10 + 4 + 2 = 24 atoms).
     */
    private fun getAtomCount(formula: String): Int {
        var totalCount = 0
        var index = 0
        while (index < formula.length) {
            val char = formula[index]
            if (char.isUpperCase()) {
                index++ // Move past uppercase letter
                // Skip any following lowercase letters (part of element symbol, e.g. 'l' in 'Cl')
                while (index < formula.length && formula[index].isLowerCase()) {
                    index++
                }
                // Look for numerical suffix indicating atom count
                var numStr = ""
                while (index < formula.length && formula[index].isDigit()) {
                    numStr += formula[index]
                    index++
                }
                // A symbol without digits counts as one atom, and so does a digit run too long for
                // Int, e.g. "CH4" gives 1 + 4 = 5.
                val count = if (numStr.isEmpty()) 1 else numStr.toIntOrNull() ?: 1
                totalCount += count
            } else {
                // Any character that doesn't start an element symbol adds nothing to the total, so
                // an empty formula counts as 0.
                index++
            }
        }
        return totalCount
    }
}
