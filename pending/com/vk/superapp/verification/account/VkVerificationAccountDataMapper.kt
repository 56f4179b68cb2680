/*
 * Builds the rows that compare a VK account's data with ESIA user info. mapToMigrationData pairs
 * each field of the optional VK diff with its ESIA value and a title resource. createMigrationData
 * keeps a pair only when the VK side is non-null, and mapSex turns the sex enum into lowercase
 * localized text so both sides are strings.
 */
package com.vk.superapp.verification.account

import android.content.Context
import androidx.annotation.StringRes
import com.vk.api.generated.esia.dto.EsiaEsiaUserInfoDto

internal class VkVerificationAccountDataMapper(private val context: Context) {

    /**
     * Null and unlisted enum values map to null, so a missing VK sex gives no row, while UNDEFINED
     * maps to a non-null value and still gives one.
     */
    private fun mapSex(dto: EsiaEsiaUserInfoDto.SexDto?) = when (dto) {
        EsiaEsiaUserInfoDto.SexDto.UNDEFINED -> ""
        EsiaEsiaUserInfoDto.SexDto.MALE -> context.getString(R.string.vk_verification_account_gender_male)
        EsiaEsiaUserInfoDto.SexDto.FEMALE -> context.getString(R.string.vk_verification_account_gender_female)
        else -> null
    }?.lowercase()

    // Yields an entry only when the VK account holds a differing value
    private fun createMigrationData(oldDatum: String?, @StringRes titleRes: Int, newDatum: String?, userDatum: String?): VkVerificationAccountContentState.MigrationData? {
        // Only oldDatum decides whether a row exists; a null ESIA value becomes an empty newDatum,
        // and userDatum passes through as the field key.
        if (oldDatum != null) {
            return VkVerificationAccountContentState.MigrationData(
                oldDatum = oldDatum,
                titleRes = titleRes,
                newDatum = newDatum.orEmpty(),
                userDatum = userDatum
            )
        }
        return null
    }

    fun getUserName(dto: EsiaEsiaUserInfoDto): String {
        // Null parts are dropped, so firstName "A" with a null lastName gives "A", and both null
        // give an empty string.
        return listOfNotNull(dto.firstName, dto.lastName).joinToString(" ")
    }

    fun mapToMigrationData(esiaUser: EsiaEsiaUserInfoDto, vkUserDiff: EsiaEsiaUserInfoDto?): List<VkVerificationAccountContentState.MigrationData> {
        // Row order is fixed by this list; a null vkUserDiff makes every oldDatum null, so the
        // result is empty.
        val migrationData = listOfNotNull(
            createMigrationData(vkUserDiff?.firstName, R.string.vk_auth_sign_up_first_name, esiaUser.firstName, "first_name"),
            createMigrationData(vkUserDiff?.lastName, R.string.vk_auth_sign_up_last_name, esiaUser.lastName, "last_name"),
            createMigrationData(vkUserDiff?.middleName, R.string.vk_verification_account_middle_name, esiaUser.middleName, "middle_name"),
            createMigrationData(vkUserDiff?.bdate, R.string.vk_verification_account_birthday, esiaUser.bdate, "dob"),
            createMigrationData(vkUserDiff?.phone, R.string.vk_verification_account_phone_number, esiaUser.phone, "phone"),
            createMigrationData(mapSex(vkUserDiff?.sex), R.string.vk_verification_account_sex, mapSex(esiaUser.sex), "sex"),
        )
        return migrationData
    }
}
