/*
 * Provides XPath lookups on DOM nodes, small readers that turn node values into booleans or
 * numbers, and parsing of a string into a DOM Document. Every lookup uses one module-level XPath
 * instance through xpath(), which evaluates the expression as a node set relative to the receiver
 * node and copies the result into a List. atXPath and getVAST build on xpath() and return only the
 * first match.
 */
package ru.valvoro.extensions

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

val xPath: XPath = XPathFactory.newInstance().newXPath()
fun Node.getVAST(): Node? = atXPath("VAST")
fun Node.atXPath(xpath: String): Node? = xpath(xpath).firstOrNull()
fun Node.text(): String? = this.textContent
fun Node.xpath(xpath: String): List<Node> = run {
    // The cast is to a nullable NodeList, so a null result becomes an empty list rather than an
    // exception.
    val list = xPath.evaluate(xpath, this, XPathConstants.NODESET) as NodeList?
    list?.let { n -> (0 until n.length).map { n.item(it) } } ?: listOf()
}
/**
 * This reads nodeValue, not textContent, and matches only the exact lowercase strings; "Yes", a
 * null value or anything else gives null.
 */
fun Node.getBool(): Boolean? = when(this.nodeValue){
    "0","no","false" ->false
    "1","yes","true" ->true
    else -> null
}

/**
 * "12.5" gives 12.5; an empty string, "abc" or a null text gives null.
 */
fun Node.getNumber(): Double? = this.text()
    ?.toDoubleOrNull()

/**
 * Parses an XML answer; malformed XML throws SAXParseException. External entities are not
 * resolved.
 */
fun String.toXmlDocument(): Document {
    val factory = DocumentBuilderFactory.newInstance()
    // If the parser rejects either feature, the exception is ignored and parsing goes on with the
    // factory defaults.
    try {
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    } catch (e: ParserConfigurationException) {
    }
    // trim() drops leading whitespace, which XML does not allow before an XML declaration.
    return factory.newDocumentBuilder().parse(InputSource(StringReader(trim())))
}
