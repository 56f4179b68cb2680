/*
 * Holds an SEO subject that may contain HTML. It returns the subject as plain text and passes the
 * raw markup through Parcels.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import android.text.Html

data class ContentSeo(
        private val subject: String?
) : Parcelable{
    // Subject with HTML markup rendered to plain text
    fun getSubject(): String?{
        subject?.let{
            // FROM_HTML_MODE_COMPACT separates block elements with single newlines. toString then
            // removes the styling and keeps only the text.
            return (Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString())
        }
        return null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentSeo> = Creator()
    }

    class Creator : Parcelable.Creator<ContentSeo> {
        override fun createFromParcel(parcel: Parcel): ContentSeo {
            return ContentSeo(parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentSeo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The raw HTML subject is stored, not the rendered text, so getSubject renders it again
        // after unparceling.
        parcel.writeString(subject)
    }
}
