/*
 * Stand-in for PubChem's PUG REST service, which can't be reached here. It serves the compounds of
 * stubs/pubchem.tsv (a header of property names, then a compound a line) on 127.0.0.1 at a free
 * port: property look-ups by name (any case) or CID as JSON, and a placeholder PNG structure
 * image; an unknown name or CID gets 404. The start and the tests run it in-process.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO

class PubChemStub {
    private val compounds: List<Map<String, String>> = File("stubs/pubchem.tsv").readLines().let { lines ->
        val names = lines.first().split('\t')
        lines.drop(1).map { line -> names.zip(line.split('\t')).filter { it.second.isNotEmpty() }.toMap() }
    }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        start()
    }
    val baseUrl = "http://127.0.0.1:${server.address.port}/rest/pug"

    // .../compound/{name|cid}/{key}/property/{names}/JSON and .../compound/cid/{cid}/PNG
    private fun handle(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.split('/')
        val at = parts.indexOf("compound")
        val key = parts.getOrNull(at + 2)
        val compound = compounds.find {
            if (parts.getOrNull(at + 1) == "cid") it["CID"] == key else it["Title"].equals(key, ignoreCase = true)
        }
        when {
            compound == null ->
                send(exchange, 404, "application/json", """{"Fault":{"Code":"PUGREST.NotFound","Message":"No CID found"}}""".toByteArray())
            parts.getOrNull(at + 3) == "PNG" -> {
                val size = Regex("image_size=(\\d+)x(\\d+)").find(exchange.requestURI.query.orEmpty())
                send(exchange, 200, "image/png", png(size?.groupValues?.get(1)?.toInt() ?: 300, size?.groupValues?.get(2)?.toInt() ?: 300))
            }
            else -> {
                val fields = (listOf("CID") + parts.getOrNull(at + 4).orEmpty().split(',')).distinct().mapNotNull { name ->
                    compound[name]?.let { if (name == "CID") "\"CID\":$it" else "\"$name\":\"${it.replace("\\", "\\\\").replace("\"", "\\\"")}\"" }
                }
                send(exchange, 200, "application/json", """{"PropertyTable":{"Properties":[{${fields.joinToString(",")}}]}}""".toByteArray())
            }
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** A plain placeholder: a dark blue disc on white. */
    private fun png(width: Int, height: Int): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, width, height)
            color = Color(0x1A, 0x3A, 0x8C)
            fillOval(width / 4, height / 4, width / 2, height / 2)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
