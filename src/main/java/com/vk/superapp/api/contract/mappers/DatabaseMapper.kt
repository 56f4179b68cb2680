package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.superapp.api.dto.identity.WebCity

class DatabaseMapper {
    fun mapCities(from: DatabaseGetCitiesResponseDto): List<WebCity> = from.items.map { WebCity(it.id, it.title) }
}
