/*
 * Holds one category menu entry: an alias, a title, an item total and a mutable selection flag. It
 * is written to and read from a Parcel field by field.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

import android.os.Parcel
import android.os.Parcelable

data class MenuItemCategoryItem(val alias: String?, val title: String?, val total: Int, var selected: Boolean):Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order of alias, title, total and selected must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alias)
        dest.writeString(title)
        dest.writeInt(total)
        // The Boolean is stored as 1 or 0, and any non-zero value is read back as true.
        dest.writeInt(if(selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MenuItemCategoryItem> {
        override fun createFromParcel(parcel: Parcel): MenuItemCategoryItem {
            return MenuItemCategoryItem(
                alias = parcel.readString(),
                title = parcel.readString(),
                total = parcel.readInt(),
                selected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MenuItemCategoryItem?> {
            return arrayOfNulls(size)
        }
    }

}
