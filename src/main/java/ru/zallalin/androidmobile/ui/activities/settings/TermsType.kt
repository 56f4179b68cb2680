/*
 * Lists the legal documents shown in settings, each carrying a string read from app resources.
 * Instances are parcelled by constant name and restored through valueOf.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

enum class TermsType(val nameTerms: String): Parcelable {
    /**
     * The strings are resolved once, when the enum class is initialized, so appContext must
     * already be available at that point.
     */
    MENU_ITEM_TERMS_OF_SERVICE(appContext.getString(R.string.docs_terms_of_use)),
    MENU_ITEM_PRIVACY_POLICY(appContext.getString(R.string.docs_privacy_policy_url)),
    MENU_ITEM_TERMS_OF_PROMOCODE(appContext.getString(R.string.docs_terms_of_promocode_url)),
    MENU_ITEM_PERSONAL_DATA_AGREEMENT(appContext.getString(R.string.docs_personal_data_agreement_url)),
    MENU_ITEM_MEGAFON_POLICY(appContext.getString(R.string.megafon_privacy_policy_url))
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is written, and createFromParcel reads it back with valueOf, so
        // the resource strings never go into the parcel.
        dest.writeString(name)
    }

    companion object {
        /**
         * This matches against nameTerms, the resource string, not the constant name. A null or
         * unmatched argument returns null.
         */
        fun findByName(name: String?): TermsType? = values().firstOrNull { it.nameTerms == name }

        @JvmField
        val CREATOR: Parcelable.Creator<TermsType> = Creator()
    }

    class Creator : Parcelable.Creator<TermsType> {
        override fun createFromParcel(source: Parcel): TermsType = TermsType.valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<TermsType?> = arrayOfNulls(size)
    }
}
