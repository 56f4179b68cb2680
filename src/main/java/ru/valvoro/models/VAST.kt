package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.text
import ru.valvoro.extensions.xpath

/**
 * A parsed VAST document: its ads in document order and its document-level error URLs.
 */
class VAST(
    val url: String,
    val pods: List<Ad>,
    val errors: List<String>
) {
    companion object {
        fun createFromXml(url: String, vast: Node): VAST = VAST(
            url = url,
            pods = vast.xpath("Ad").mapNotNull { Ad.createFromXml(url, it) },
            errors = vast.xpath("Error").mapNotNull { it.text()?.trim() }.filter { it.isNotEmpty() }
        )
    }
}
