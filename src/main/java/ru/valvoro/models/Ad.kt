package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text
import ru.valvoro.extensions.xpath

/**
 * An Ad element of a VAST document: an inline ad to play, or a wrapper that points to another
 * VAST document.
 */
sealed class Ad(
    val ID: String?,
    val errors: MutableList<String>,
    val impression: MutableList<String>,
    val creatives: MutableList<Creative.Linear>,
    val extensions: MutableList<Extension>
) {
    class InLine(
        ID: String?,
        errors: MutableList<String>,
        impression: MutableList<String>,
        creatives: MutableList<Creative.Linear>,
        extensions: MutableList<Extension>,
        val isAdPod: Boolean
    ) : Ad(ID, errors, impression, creatives, extensions)

    class Wrapper(
        ID: String?,
        errors: MutableList<String>,
        impression: MutableList<String>,
        creatives: MutableList<Creative.Linear>,
        extensions: MutableList<Extension>,
        val referenceUri: String
    ) : Ad(ID, errors, impression, creatives, extensions)

    /**
     * Folds a wrapper into the ad it led to: its error and impression URLs, extensions and the
     * tracking of its first linear creative are added to this ad's own.
     */
    operator fun plusAssign(wrapper: Ad) {
        errors.addAll(wrapper.errors)
        impression.addAll(wrapper.impression)
        extensions.addAll(wrapper.extensions)
        wrapper.creatives.firstOrNull()?.let { tracking -> creatives.forEach { it += tracking } }
    }

    companion object {
        /**
         * Null for an Ad element with neither InLine nor Wrapper. An ad with a sequence number
         * belongs to an ad pod.
         */
        fun createFromXml(vastUrl: String, node: Node): Ad? {
            val id = node.atXPath("@id")?.text()
            val isAdPod = node.atXPath("@sequence") != null
            val body = node.atXPath("InLine") ?: node.atXPath("Wrapper") ?: return null
            fun texts(path: String) = body.xpath(path).mapNotNull { it.text()?.trim() }
                .filter { it.isNotEmpty() }.toMutableList()
            val errors = texts("Error")
            val impression = texts("Impression")
            val creatives = body.xpath("Creatives/Creative")
                .mapNotNull { Creative.Linear.createFromXml(vastUrl, it) }.toMutableList()
            val extensions = body.xpath("Extensions/Extension")
                .mapNotNull { Extension.createFromXml(it) }.toMutableList()
            return if (body.nodeName == "InLine") {
                InLine(id, errors, impression, creatives, extensions, isAdPod)
            } else {
                Wrapper(id, errors, impression, creatives, extensions,
                    body.atXPath("VASTAdTagURI")?.text()?.trim().orEmpty())
            }
        }
    }
}
