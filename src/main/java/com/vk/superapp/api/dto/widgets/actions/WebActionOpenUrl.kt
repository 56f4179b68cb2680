/*
 * Models a widget action that opens a URL in a given target mode, optionally tagged with a numeric
 * item id. parse builds it from JSON and returns null when there is no url. The Parcel constructor
 * and writeToParcel mirror each other field by field. Equality and hashing ignore the action-id
 * fields and type.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable

import com.vk.superapp.core.extensions.readBooleanCompat
import com.vk.superapp.core.extensions.writeBooleanCompat

import org.json.JSONException
import org.json.JSONObject

open class WebActionOpenUrl(
    val url: String,
    val target: Target = Target.default,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val hasActionId: Boolean = false,
    override val actionId: Long = -1L,
    override val type: String
) : WebAction(), HasActionId {

    /**
     * Field order must match writeToParcel; target is restored by enum name, so valueOf throws if
     * the stored name is not a Target constant.
     */
    constructor(parcel: Parcel) : this(
        url = parcel.readString()!!,
        target = Target.valueOf(parcel.readString()!!),
        fallbackAction = parcel.readParcelable<WebAction>(WebAction::class.java.classLoader),
        accessibilityLabel = parcel.readString(),
        hasActionId = parcel.readBooleanCompat(),
        actionId = parcel.readLong(),
        type = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(target.name)
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeBooleanCompat(hasActionId)
        parcel.writeLong(actionId)
        parcel.writeString(type)
    }

    /**
     * Only url, target, fallbackAction and accessibilityLabel count, so two actions that differ
     * only in actionId or type are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is WebActionOpenUrl &&
                url == other.url &&
                target == other.target &&
                fallbackAction == other.fallbackAction &&
                accessibilityLabel == other.accessibilityLabel
    }

    /**
     * Uses the same fields as equals and skips a null field instead of folding in zero, so with no
     * label or fallback the result is url.hashCode() * 31 + target.hashCode().
     */
    override fun hashCode(): Int {
        var code = url.hashCode() * 31 + target.hashCode()
        if (accessibilityLabel != null) code = code * 31 + accessibilityLabel.hashCode()
        if (fallbackAction != null) code = code * 31 + fallbackAction.hashCode()
        return code
    }

    enum class Target {
        external,
        internal,
        internal_hidden,
        authorize,
        default;
    }

    /**
     * The companion itself is the Parcelable.Creator, so it is named CREATOR and also holds parse.
     */
    companion object CREATOR : Parcelable.Creator<WebActionOpenUrl> {
        override fun createFromParcel(parcel: Parcel): WebActionOpenUrl {
            return WebActionOpenUrl(parcel)
        }

        override fun newArray(size: Int): Array<WebActionOpenUrl?> {
            return arrayOfNulls(size)
        }

        fun parse(json: JSONObject): WebActionOpenUrl? {
            val targetString = json.optString("target")
            // Matching is by exact constant name, for example "internal_hidden"; a missing or
            // unknown value becomes Target.default.
            val target =
                Target.values().firstOrNull { it.name == targetString } ?: Target.default
            val url = json.optString("url")
            val type = json.getString("type")
            // A missing or non-numeric item_id makes getLong throw, giving the pair (-1, false),
            // the same as the constructor defaults.
            val (itemId, hasItemId) = try {
                json.getLong("item_id") to true
            } catch (t: JSONException) {
                -1L to false
            }
            // optString returns an empty string for a missing url, so both absent and empty urls
            // make parse return null.
            return if (!url.isNullOrEmpty()) WebActionOpenUrl(
                url = url,
                target = target,
                fallbackAction = parseFallbackAction(json),
                accessibilityLabel = parseAccessibilityLabel(json),
                hasActionId = hasItemId,
                actionId = itemId,
                type = type

            ) else null
        }
    }
}
