/*
 * Catalog categories, each pairing a title string resource with a request-parameter string
 * resource, and parcelable by constant name.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import ru.zallalin.androidmobile.R

enum class EnumCatalogCategory(@StringRes val titleResId: Int, @StringRes val requestParam: Int): Parcelable {
    SERIES(R.string.search_series_title, R.string.enum_main_search_filter_serials),
    MOVIES(R.string.search_movie_title, R.string.enum_main_search_filter_movie),
    ANIMATION(R.string.enum_search_title_category_kids, R.string.enum_main_search_filter_kids),
    CARTOONS(R.string.enum_search_title_category_mult, R.string.enum_main_search_filter_cartoons),
    TV(R.string.enum_search_title_category_tv, R.string.deeplink_path_tv_prefix);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant's name is written, so renaming a constant breaks reading parcels
        // written under the old name.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EnumCatalogCategory> {
            // Throws if the parcel holds no string or holds a name that matches no constant, since
            // valueOf requires an exact match.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<EnumCatalogCategory>(size)
        }

    }
}
