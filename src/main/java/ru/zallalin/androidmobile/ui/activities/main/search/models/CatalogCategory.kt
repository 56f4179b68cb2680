/*
 * Lists the catalog categories used by search. Each category carries three string resource ids:
 * one for its title, one for its request filter and one for analytics. KIDS and MULT share the
 * request and analytics resources and differ only in title. A category is written to a Parcel by
 * its constant name.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.R

enum class CatalogCategory(val titleResId: Int, val requestParam: Int, val analyticsParam:Int): Parcelable {
    SERIALS(R.string.search_series_title, R.string.enum_main_search_filter_serials,R.string.enum_action_parameter_series),
    FILMS(R.string.search_movie_title, R.string.enum_main_search_filter_movie,R.string.enum_action_parameter_movies),
    KIDS(R.string.enum_search_title_category_kids, R.string.enum_main_search_filter_kids,  R.string.enum_action_parameter_animation),
    MULT(R.string.enum_search_title_category_mult, R.string.enum_main_search_filter_kids,  R.string.enum_action_parameter_animation),
    TV(R.string.enum_search_title_category_tv, R.string.deeplink_path_tv_prefix,  R.string.enum_action_parameter_tv);

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written, so renaming a constant breaks reading parcels that were
        // written earlier.
        dest.writeString(name)
    }
    companion object CREATOR : Parcelable.Creator<CatalogCategory> {
        override fun createFromParcel(parcel: Parcel): CatalogCategory {
            // A null string makes !! throw, and a name with no matching constant makes valueOf
            // throw IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CatalogCategory?> {
            return arrayOfNulls(size)
        }
    }
}
