package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import com.vk.superapp.api.dto.app.catalog.SectionTitle
import org.json.JSONObject

/**
 * A section of the mini apps catalog, of the kind [type] names.
 */
abstract class AppsCatalogSection(
    val type: String,
    open val id: Int,
    open val trackCode: String,
    open val header: SectionHeader?
) : Parcelable {

    open val sectionId: String? get() = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackCode)
    }

    /**
     * What every section has: its id, track code and header.
     */
    class BaseSectionData(val id: Int, val trackCode: String, val header: SectionHeader?)

    companion object {
        fun parseBaseSectionData(json: JSONObject): BaseSectionData = BaseSectionData(
            id = json.getInt("id"),
            trackCode = json.optString("track_code"),
            header = json.optJSONObject("header")?.let { header ->
                SectionHeader(
                    title = SectionTitle(header.optJSONObject("title")?.optString("value").orEmpty(), null),
                    subtitle = header.optJSONObject("subtitle")?.let { SectionTitle(it.optString("value"), null) },
                    button = null
                )
            }
        )
    }
}
