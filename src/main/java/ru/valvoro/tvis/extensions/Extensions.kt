package ru.valvoro.tvis.extensions

import android.webkit.WebView
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * Wraps each element in a [Delayed] that already holds it.
 */
fun <T> List<T>.getDelayed(): DelayedArray<T, T> = DelayedArray(map { Delayed(it) })

/**
 * Parses an XML answer into a document; malformed XML throws. External entities are not resolved.
 */
fun String.toXmlDocument(): Document {
    val factory = DocumentBuilderFactory.newInstance()
    try {
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    } catch (e: ParserConfigurationException) {
    }
    return factory.newDocumentBuilder().parse(InputSource(StringReader(trim())))
}

/**
 * The VAST root of a parsed document, or null when the document is not a VAST.
 */
fun Node.getVAST(): Node? = atXPath("VAST")

/**
 * Puts each value in place of its "{{key}}" macro; a key may be given with or without braces.
 */
fun String.prepareUrl(valuesForMustaches: Map<String, String>?): String =
    valuesForMustaches.orEmpty().entries.fold(this) { url, (key, value) ->
        url.replace(if (key.startsWith("{{")) key else "{{$key}}", value, ignoreCase = true)
    }

/**
 * Runs a script in the page; the result is dropped.
 */
fun WebView.executeJs(js: String) {
    post { evaluateJavascript(js, null) }
}
