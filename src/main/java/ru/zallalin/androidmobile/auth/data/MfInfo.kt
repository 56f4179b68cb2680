/*
 * Carries values from a stored MfInfoEntity, all of them null when the entity is null, and maps
 * the pop-up string onto a fixed set of pop-up kinds each time typePopup is read.
 */
package ru.zallalin.androidmobile.auth.data

import ru.zallalin.androidmobile.db.model_db.MfInfoEntity

data class MfInfo(
    val is_mf: Boolean?,
    val mf_pop_up: String?,
    val to_trial_period: Int?,
    val to_paid_period: Int?,
    val to_paid_price: Int?
) {
    /**
     * This is null only when mf_pop_up is null, and an unrecognised string such as "foo" becomes
     * OTHER rather than null.
     */
    val typePopup: TypeMfPopup?
        get() = mf_pop_up?.let {
            TypeMfPopup.fromString(it) ?: TypeMfPopup.OTHER
        }

    companion object {
        fun fromEntity(mf: MfInfoEntity?): MfInfo {
            return MfInfo(
                is_mf = mf?.is_mf,
                mf_pop_up = mf?.mf_pop_up,
                to_trial_period = mf?.to_trial_period,
                to_paid_period = mf?.to_paid_period,
                to_paid_price = mf?.to_paid_price
            )
        }
    }

    enum class TypeMfPopup(val type: String) {
        HARDBUNDLE_AVAILABLE("to_hb_available"),
        HARDBUNDLE_BLOCK("to_hb_available_block"),
        TRIAL_AVAILABLE("to_trial_available"),
        TRIAL_BLOCK("to_trial_available_block"),
        PAID_AVAILABLE("to_paid_available"),
        PAID_BLOCK("to_paid_available_block"),
        BLOCK("to_block"),
        GRACE_BLOCK("grace_block"),
        OTHER("other");

        companion object {
            /**
             * Matches the type code exactly and case-sensitively, returns null when nothing
             * matches, and maps the literal "other" to OTHER.
             */
            fun fromString(value: String): TypeMfPopup? {
                return entries.firstOrNull { it.type == value }
            }
        }
    }
}
