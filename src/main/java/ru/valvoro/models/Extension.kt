package ru.valvoro.models

import android.net.Uri
import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text

/**
 * The VAST Extensions this SDK understands, told apart by their type attribute.
 */
sealed class Extension {
    class LinkTxt(val value: String) : Extension()
    class AdTitle(val value: String) : Extension() {
        fun makeAdTitle(): String = value
    }
    class AdTune(val show: Boolean, val token: String, val advertiserInfo: String) : Extension()
    class SkipTime(val value: Double) : Extension()
    class SkipTime2(val value: Double) : Extension()
    class StartTime(val value: Double) : Extension()
    class FiveSecondPoint(val value: Uri) : Extension()
    class IsClickable(val value: Boolean) : Extension()
    class CloseAct(val value: Boolean) : Extension()
    class Exclusive(val value: Boolean) : Extension()
    class BannerId(val bannerId: String?) : Extension()
    class CustomTracking(val value: Uri?) : Extension()
    class SkipAd(val value: Uri?) : Extension()
    class AddClick(val value: Uri) : Extension()

    companion object {
        /**
         * Null for an unknown type, or when a time or flag cannot be read.
         */
        fun createFromXml(node: Node): Extension? {
            val text = node.text()?.trim().orEmpty()
            val uri = text.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            fun flag() = text == "1" || text.equals("true", true) || text.equals("yes", true)
            return when (node.atXPath("@type")?.text()) {
                "linkTxt" -> LinkTxt(text)
                "AdTitle" -> AdTitle(text)
                "AdTune" -> AdTune(
                    show = node.atXPath("@show")?.text() != "0",
                    token = node.atXPath("Token")?.text()?.trim().orEmpty(),
                    advertiserInfo = node.atXPath("AdvertiserInfo")?.text()?.trim().orEmpty()
                )
                "skipTime" -> text.timeIntervalSec()?.let { SkipTime(it) }
                "skipTime2" -> text.timeIntervalSec()?.let { SkipTime2(it) }
                "startTime" -> text.timeIntervalSec()?.let { StartTime(it) }
                "FiveSecondPoint" -> uri?.let { FiveSecondPoint(it) }
                "isClickable" -> IsClickable(flag())
                "closeAct" -> CloseAct(flag())
                "Exclusive" -> Exclusive(flag())
                "BannerId" -> BannerId(text)
                "CustomTracking" -> CustomTracking(uri)
                "skipAd" -> SkipAd(uri)
                "addClick" -> uri?.let { AddClick(it) }
                else -> null
            }
        }
    }
}

/**
 * Reads "[[hh:]mm:]ss[.mmm]" as seconds, e.g. "00:00:15.5" gives 15.5; null when unreadable.
 */
internal fun String.timeIntervalSec(): Double? {
    if (isBlank()) return null
    val parts = trim().split(":").reversed()
    if (parts.size > 3) return null
    return parts.foldIndexed(0.0) { index, sum, part ->
        sum + (part.toDoubleOrNull() ?: return null) * doubleArrayOf(1.0, 60.0, 3600.0)[index]
    }
}
