package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.identity.dto.IdentityGetCardResponseDto
import com.vk.api.generated.identity.dto.IdentityLabelDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone

class IdentityMapper {
    fun mapToWebIdentityLabels(from: List<IdentityLabelDto>): List<WebIdentityLabel> = from.map(::mapLabel)

    fun mapToWebIdentityPhone(from: IdentityPhoneResponseDto, label: WebIdentityLabel): WebIdentityPhone =
        WebIdentityPhone(label = label, phoneNumber = from.phone, id = from.id)

    fun mapToWebIdentityCardData(from: IdentityGetCardResponseDto): WebIdentityCardData = WebIdentityCardData(
        phones = from.phones.orEmpty().map { WebIdentityPhone(mapLabel(it.label), it.phone, it.id) },
        emails = from.emails.orEmpty().map { WebIdentityEmail(mapLabel(it.label), it.email, it.id ?: 0) },
        addresses = from.addresses.orEmpty().map {
            WebIdentityAddress(
                label = mapLabel(it.label),
                specifiedAddress = it.specifiedAddress,
                postalCode = it.postalCode.orEmpty(),
                fullAddress = it.fullAddress,
                id = it.id,
                cityId = it.cityId,
                countryId = it.countryId
            )
        },
        countries = from.countries.orEmpty().map { WebCity(it.id, it.title) },
        cities = from.cities.orEmpty().map { WebCity(it.id, it.title) },
        limits = from.limits.orEmpty().associate { it.type to it.maxCount }
    )

    private fun mapLabel(label: IdentityLabelDto) = WebIdentityLabel(label.id ?: 0, label.name)
}
