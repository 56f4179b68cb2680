package ru.valvoro.models

import android.net.Uri
import org.w3c.dom.Node
import ru.valvoro.extensions.text

/**
 * A click URL of a creative: the click-through target, or a URL hit on each click.
 */
class VideoClick(
    val type: ClickType,
    val clickUrl: Uri?
) {
    @Suppress("EnumEntryName")
    enum class ClickType { through, tracking, custom }

    companion object {
        fun createFromXml(node: Node): VideoClick {
            val type = when (node.nodeName) {
                "ClickThrough", "NonLinearClickThrough" -> ClickType.through
                "ClickTracking", "NonLinearClickTracking" -> ClickType.tracking
                else -> ClickType.custom
            }
            val url = node.text()?.trim()
            return VideoClick(type, if (url.isNullOrEmpty()) null else Uri.parse(url))
        }
    }
}
