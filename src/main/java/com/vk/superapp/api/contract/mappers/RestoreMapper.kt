package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth

class RestoreMapper {
    fun mapToVkRestoreInstantAuth(from: RestoreGetInstantAuthByNotifyInfoResponseDto): VkRestoreInstantAuth =
        VkRestoreInstantAuth(
            status = VkRestoreInstantAuth.Status.values().firstOrNull { it.name.equals(from.status, true) }
                ?: VkRestoreInstantAuth.Status.UNKNOWN,
            deviceName = from.deviceName,
            location = from.location,
            ip = from.ip,
            time = from.time ?: 0L,
            photo = from.photo,
            fullName = from.fullName,
            city = from.city
        )
}
