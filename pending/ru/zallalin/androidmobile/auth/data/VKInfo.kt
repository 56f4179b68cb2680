/*
 * Holds a VK account's id, token and phone, built from a stored entity; a null entity gives all
 * three fields null.
 */
package ru.zallalin.androidmobile.auth.data

import ru.zallalin.androidmobile.db.model_db.VkInfoEntity

data class VKInfo(
    val vkId: Long?,
    val token: String?,
    val phone: String?
) {
    companion object {

        fun fromEntity(vkEntity: VkInfoEntity?): VKInfo {
            return VKInfo(
                vkEntity?.vkId,
                vkEntity?.token,
                vkEntity?.phone
            )
        }
    }
}
