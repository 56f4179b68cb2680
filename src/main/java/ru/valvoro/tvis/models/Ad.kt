package ru.valvoro.tvis.models

import org.w3c.dom.Node
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.getVAST
import ru.valvoro.tvis.extensions.text
import ru.valvoro.tvis.extensions.toXmlDocument
import ru.valvoro.tvis.extensions.xpath

/**
 * An Ad element of a VAST document: an inline ad to show, or a wrapper that points to another
 * VAST document.
 */
sealed class Ad(
    val id: String?,
    val errors: MutableList<String>,
    val impression: MutableList<String>,
    val creatives: MutableList<Creative>,
    val extensions: MutableList<Extension>
) {
    class InLine(
        id: String?,
        errors: MutableList<String>,
        impression: MutableList<String>,
        creatives: MutableList<Creative>,
        extensions: MutableList<Extension>
    ) : Ad(id, errors, impression, creatives, extensions)

    class Wrapper(
        id: String?,
        errors: MutableList<String>,
        impression: MutableList<String>,
        creatives: MutableList<Creative>,
        extensions: MutableList<Extension>,
        val referenceUri: String
    ) : Ad(id, errors, impression, creatives, extensions)

    /**
     * Folds a wrapper into the ad it led to: its error and impression URLs, extensions, and the
     * tracking of its creatives of the same kind are added to this ad's own.
     */
    operator fun plusAssign(wrapper: Ad) {
        errors.addAll(wrapper.errors)
        impression.addAll(wrapper.impression)
        extensions.addAll(wrapper.extensions)
        creatives.forEach { creative ->
            when (creative) {
                is Creative.Linear -> wrapper.creatives.filterIsInstance<Creative.Linear>().firstOrNull()?.let { creative += it }
                is Creative.NonLinear -> wrapper.creatives.filterIsInstance<Creative.NonLinear>().firstOrNull()?.let { creative += it }
            }
        }
    }

    companion object {
        /**
         * Null for an Ad element with neither InLine nor Wrapper.
         */
        fun createFromXml(node: Node): Ad? {
            val id = node.atXPath("@id")?.text()
            val body = node.atXPath("InLine") ?: node.atXPath("Wrapper") ?: return null
            fun texts(path: String) = body.xpath(path).mapNotNull { it.text()?.trim() }
                .filter { it.isNotEmpty() }.toMutableList()
            val creatives = body.xpath("Creatives/Creative")
                .mapNotNull { Creative.createFromXml(it) }.toMutableList()
            val extensions = body.xpath("Extensions/Extension")
                .mapNotNull { Extension.createFromXml(it) }.toMutableList()
            return if (body.nodeName == "InLine") {
                InLine(id, texts("Error"), texts("Impression"), creatives, extensions)
            } else {
                Wrapper(id, texts("Error"), texts("Impression"), creatives, extensions,
                    body.atXPath("VASTAdTagURI")?.text()?.trim().orEmpty())
            }
        }
    }
}

/**
 * A parsed VAST document. Ads with a sequence number form the pod, in sequence order; when there
 * is a pod, the other ads are not shown.
 */
class VAST(val pods: List<Pair<Int, Ad?>>, val ads: List<Ad?>) {
    companion object {
        /**
         * Throws when the text is not a VAST document.
         */
        fun createFromXml(xml: String): VAST {
            val vast = xml.toXmlDocument().getVAST()
                ?: throw IllegalArgumentException("Not a VAST document")
            val all = vast.xpath("Ad")
            val pods = all.mapNotNull { node ->
                node.atXPath("@sequence")?.text()?.trim()?.toIntOrNull()?.let { it to Ad.createFromXml(node) }
            }.sortedBy { it.first }
            val ads = all.filter { it.atXPath("@sequence") == null }.map { Ad.createFromXml(it) }
            return VAST(pods, ads)
        }
    }
}
