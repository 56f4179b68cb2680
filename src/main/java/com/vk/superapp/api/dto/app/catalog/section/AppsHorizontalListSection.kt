/*
 * Builds a catalog section holding a horizontal row of apps, either from JSON or from a Parcel,
 * and writes it back to a Parcel. parse takes the shared fields from parseBaseSectionData, then
 * reads the apps array and section_id from payload, resolving apps against the supplied map. The
 * Parcel constructor must read values in the order writeToParcel writes them.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.core.extensions.getStringOrNull
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.catalog.SectionAppItem
import com.vk.superapp.api.dto.app.catalog.SectionHeader
import org.json.JSONObject

data class AppsHorizontalListSection(
    override val id: Int,
    override val trackCode: String,
    override val header: SectionHeader?,
    val apps: List<SectionAppItem>,
    override val sectionId: String?
) : AppsCatalogSection("apps_horizontal_list", id, trackCode, header) {
    companion object {

        /**
         * A missing payload object or apps array makes getJSONObject or getJSONArray throw
         * JSONException.
         */
        fun parse(json: JSONObject, appObjects: Map<Long, WebApiApplication>): AppsHorizontalListSection {
            val sharedSection = parseBaseSectionData(json)
            val apps = json.getJSONObject("payload")
                .getJSONArray("apps")
            val parsedApps = SectionAppItem.parseApps(apps, appObjects, sharedSection.trackCode)
            val sectionId = json.getJSONObject("payload")
                .getStringOrNull("section_id")
            return AppsHorizontalListSection(sharedSection.id, sharedSection.trackCode, sharedSection.header, parsedApps, sectionId)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<AppsHorizontalListSection> {
            override fun createFromParcel(parcel: Parcel) = AppsHorizontalListSection(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AppsHorizontalListSection?>(size)
        }
    }

    /**
     * The non-null assertions throw if the track code or apps list comes back null.
     */
    constructor(parcel: Parcel) : this(
        // The base class wrote the track code before the id; arguments are read in this order.
        trackCode = parcel.readString()!!,
        id = parcel.readInt(),
        header = parcel.readParcelable(SectionHeader::class.java.classLoader),
        apps = parcel.createTypedArrayList(SectionAppItem.CREATOR)!!,
        sectionId = parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This call must stay first, because the Parcel constructor reads its output before the
        // id.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(id)
        parcel.writeParcelable(header, flags)
        parcel.writeTypedList(apps)
        parcel.writeString(sectionId)
    }
}
