/*
 * Holds optional preroll and postroll lists of PromoItem and flattens them into a Parcel. Each
 * list is written as a presence int, then its size, then each item through
 * PromoItem.writeToParcel. The private constructor reads that layout back through
 * PromoItem.CREATOR in the same order, prerolls first.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class PromoData(
    var prerolls: List<PromoItem>?,
    var postrolls: List<PromoItem>?
    ) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PromoData> {

        override fun createFromParcel(parcel: Parcel): PromoData {
            return PromoData(parcel)

        }

        override fun newArray(size: Int): Array<PromoData?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(

        prerolls = if(parcel.readInt() == 0) {
            null
        } else {
            val tmpList = ArrayList<PromoItem>()
            val size = parcel.readInt()

            for(i in 0 until size) {
                tmpList.add(PromoItem.CREATOR.createFromParcel(parcel))
            }

            tmpList
        },
        postrolls = if(parcel.readInt() == 0) {
            null
        } else {
            val tmpList = ArrayList<PromoItem>()
            val size = parcel.readInt()

            for(i in 0 until size) {
                tmpList.add(PromoItem.CREATOR.createFromParcel(parcel))
            }
            tmpList
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {

        if(prerolls == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            // The list is non-null inside this branch; the safe call and the empty fallback are
            // needed because Kotlin cannot smart-cast a var property.
            val size = prerolls?.size ?: 0
            dest.writeInt(size)

            val tmpList = prerolls ?: ArrayList<PromoItem>()
            for(i in 0 until size) {
                tmpList[i].writeToParcel(dest, flags)
            }
        }

        if(postrolls == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            val size = postrolls?.size ?: 0
            dest.writeInt(size)

            val tmpList = postrolls ?: ArrayList<PromoItem>()
            for(i in 0 until size) {
                tmpList[i].writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
