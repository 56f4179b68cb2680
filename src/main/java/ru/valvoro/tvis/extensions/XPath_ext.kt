/*
 * Parses XML strings into DOM nodes and adds Node query helpers built on one shared XPath
 * instance. xpath turns a node-set result into a list, which atXPath and VAST narrow to the first
 * match.
 */
package ru.valvoro.tvis.extensions

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

val xPath: XPath = XPathFactory.newInstance().newXPath()

fun String.toXml(): Node {
    val docBuilderFactory = DocumentBuilderFactory.newInstance()
    // Do not resolve external entities where the parser supports turning them off
    try {
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    } catch (e: ParserConfigurationException) {
    }
    val builder = docBuilderFactory.newDocumentBuilder()
    // firstChild is the root element only when no comment, doctype or processing instruction comes
    // before it.
    return builder.parse(InputSource(StringReader(this))).firstChild
}

val Node.VAST: Node?
    get() {
        return atXPath("VAST")
    }

fun Node.atXPath(xpath: String): Node? =
    xpath(xpath).firstOrNull()

fun Node.text(): String? = textContent

fun Node.xpath(xpath: String): List<Node> =
    (xPath.evaluate(xpath, this, XPathConstants.NODESET) as NodeList?)
        ?.let { (0 until it.length).map { el -> it.item(el) } }
        ?: emptyList()

/**
 * Reads nodeValue, which is null for element nodes, so this suits attribute or text nodes; "yes"
 * gives true and "2" gives null.
 */
val Node.bool: Boolean?
    get() = when (nodeValue) {
        "1", "yes", "true" -> true
        "0", "no", "false" -> false
        else -> null
    }

/**
 * Uses textContent, so an element containing "3.5" gives 3.5 and non-numeric text gives null.
 */
val Node.number: Double?
    get() = text()?.toDoubleOrNull()
