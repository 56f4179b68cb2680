/*
 * Holds one promo product with nullable fields and moves it between Android components as a
 * Parcelable. The Parcel constructor must read values in exactly the order that writeToParcel
 * writes them. Nullable numbers, the boolean and the row list are each written as a 0/1 presence
 * flag, followed by their data only when the flag is 1. Nested rows are written with their own
 * writeToParcel and rebuilt through parcelableCreator. The getters add URL_MAIN in front of stored
 * image paths.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.debugConfigHandler
import kotlinx.parcelize.parcelableCreator

data class ResultPrimeProductData(
    val id: String?,
    val alias:String?,
    val title: String?,
    val description:String?,
    val type:String?,
    val visible_elements:Int?,
    val rating_age:String?,
    val for_kids:Boolean?,
    val background_desktop:String?,
    val background_mobile_web:String?,
    val background_mobile: String?,
    val background_tablet:String?,
    val background_tv:String?,
    val logotype:String?,
    val video_cover:String?,
    val items: List<PrimeProductMainRowData>?,
    val items_total:Int?
    ):Parcelable {
        // конструктор по parcel
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt() == 0) null  else parcel.readInt(),
            parcel.readString(),
            if(parcel.readInt() == 0) null  else (parcel.readInt() != 0),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),

            if(parcel.readInt() == 0) null   else arrayListOf<PrimeProductMainRowData>().also {
                // The row count comes after the presence flag, and each row then reads its fields
                // in turn from the same parcel position.
                val count = parcel.readInt()
                repeat(count) { _ ->
                    it.add(parcelableCreator<PrimeProductMainRowData>().createFromParcel(parcel))
                }
            },

            if(parcel.readInt() == 0) null  else parcel.readInt()
        )

    // записать данные в parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        //парситься с одинаковым порядком с конструктором
        dest.writeString(id)
        dest.writeString(alias)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(type)
        // Flag 0 alone means null: for example, 5 is written as 1, 5 and null as just 0, matching
        // the constructor's read of the flag before the value.
        if(visible_elements == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(visible_elements)
        }
        dest.writeString(rating_age)
        if(for_kids == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The boolean is stored as an int after its flag: true gives 1, 1; false gives 1, 0;
            // null gives 0.
            dest.writeInt(if(for_kids) 1 else 0)
        }
        dest.writeString(background_desktop)
        dest.writeString(background_mobile_web)
        dest.writeString(background_mobile)
        dest.writeString(background_tablet)
        dest.writeString(background_tv)
        dest.writeString(logotype)
        dest.writeString(video_cover)

        // An empty list writes 1, 0 and comes back as an empty list rather than null.
        if (items == null)  dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (row in items) row.writeToParcel(dest, flags)
        }
        if(items_total == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(items_total)
        }
    }

    // описание содержимого
    override fun describeContents(): Int = 0

    /**
     * Android looks up this CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ResultPrimeProductData> {
        override fun createFromParcel(parcel: Parcel) = ResultPrimeProductData(parcel)
        override fun newArray(size: Int): Array<ResultPrimeProductData?> = arrayOfNulls(size)
    }





    //Получаем фон
    fun getPrimeProductPosterBackground(): String? {
        // A null or empty path returns null, so callers never get the bare base URL.
        return if (!background_mobile.isNullOrEmpty()) debugConfigHandler.URL_MAIN  + background_mobile else null
    }
    fun getPrimeProductTabletPosterBackground(): String? {
        return if (!background_tablet.isNullOrEmpty()) debugConfigHandler.URL_MAIN  + background_tablet else null
    }
    fun getRatingAge() = rating_age
    fun getTitleBackground() = title
    fun getDescriptionBackground() = description
    //Получаем лого
    fun getLogo(): String? {
        // Uses the same rule as the backgrounds: only a non-empty logotype gets the URL_MAIN
        // prefix.
        return if (!logotype.isNullOrEmpty()) debugConfigHandler.URL_MAIN  + logotype  else null
    }

}
