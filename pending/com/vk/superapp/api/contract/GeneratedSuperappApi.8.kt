package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseCreateResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.identity.dto.IdentityAddAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddressResponseDto
import com.vk.api.generated.identity.dto.IdentityEditAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityGetLabelsTypeDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.api.generated.vkRun.dto.VkRunImportSourceDto
import com.vk.api.generated.vkRun.dto.VkRunSetStepsSourceDto
import com.vk.api.generated.vkRun.dto.VkRunStepsListItemDto
import com.vk.superapp.api.contract.mappers.IdentityMapper
import com.vk.superapp.api.contract.mappers.SettingsMapper
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.generated.identity.IdentityService
import com.vk.superapp.api.generated.settings.SettingsService
import com.vk.superapp.api.generated.vkRun.VkRunService
import com.vk.superapp.api.internal.extensions.toWebApiRequest
import com.vk.superapp.api.internal.requests.vkrun.VkRunSetSteps
import com.vk.superapp.core.utils.TimeUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each nested class builds a new generated service for every call and wraps it with
 * toWebApiRequest, so the instances keep no request state between calls.
 */
open class GeneratedSuperappApi : SuperappApi {

    class Settings : SuperappApi.Settings {
        /**
         * The mapper is created on first use and then kept for the life of this instance.
         */
        private val mapper = lazy { SettingsMapper() }

        /**
         * Each call builds a new service request; the mapper turns the response into a map from
         * service name to its flag.
         */
        override fun sendGetOAuthServices(): Observable<Map<String, Boolean>> {
            return SettingsService().settingsGetOAuthServices()
                .toWebApiRequest()
                .toUiObservable()
                .map(mapper.value::map)
        }
    }

    class VkRun : SuperappApi.VkRun {
        // The request is built but its result is not used; the returned Single never emits.
        override fun importSteps(
            list: List<StepCounterInfo>,
            source: String,
            canSendManualData: Boolean
        ): Single<List<StepCounterInfo>> = VkRunService()
            .vkRunImport(
                list.map {
                    // Each item is stamped with the current time at mapping, in ISO-style local
                    // time followed by the zone offset from TimeUtils; no date is read from the
                    // item.
                    val dateTime =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis())) +
                            TimeUtils.timeZoneOffsetFormatted
                    // Distances are truncated, not rounded: 2.9 km is sent as 2. Manual values are
                    // sent only when canSendManualData is true and are null otherwise.
                    VkRunStepsListItemDto(dateTime, it.steps, it.distanceKm.toInt(), if (canSendManualData) it.manualSteps else null, if (canSendManualData) it.manualDistanceKm.toInt() else null)
                },
                null,
                VkRunImportSourceDto.values().find { it.value == source } ?: VkRunImportSourceDto.BACKGROUND_SYNC,
            )
            .toWebApiRequest()
            .also { it.isPersistent = true }
            .toUiSingle()
            .let { Single.never() }

        // The request is built but its result is not used; the returned Single never emits.
        override fun setSteps(
            steps: Int,
            distanceKm: Float,
            manualSteps: Int,
            manualDistanceKm: Float,
            source: String,
            canSendManualData: Boolean,
            details: String?
        ): Single<VkRunSetSteps.VkRunStepsResponse> = VkRunService()
            .vkRunSetSteps(
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis())),
                steps,
                distanceKm.toInt(),
                if (canSendManualData) manualSteps else null,
                if (canSendManualData) manualDistanceKm.toInt() else null,
                null,
                VkRunSetStepsSourceDto.values().find { it.value == source } ?: VkRunSetStepsSourceDto.BACKGROUND_SYNC,
            )
            .toWebApiRequest()
            .toUiSingle()
            .let { Single.never() }
    }

    class Identity : SuperappApi.Identity {
        /**
         * The mapper is created lazily, once per Identity instance, and shared by every call on
         * it.
         */
        private val identityMapper = lazy { IdentityMapper() }

        /**
         * An unknown type string becomes a null typeParam rather than an error. What the server
         * returns in that case depends on the server.
         */
        override fun getLabels(type: String): Single<List<WebIdentityLabel>> = IdentityService()
            .identityGetLabels(
                typeParam = IdentityGetLabelsTypeDto.values().find { it.value == type }
            )
            .toWebApiRequest()
            .toUiSingle()
            .map(identityMapper.value::mapToWebIdentityLabels)

        /**
         * The result is built from the caller's label and email plus the id returned by the
         * server, so the label is not read back from the response.
         */
        override fun addEmail(label: WebIdentityLabel, email: String): Single<WebIdentityEmail> = IdentityService()
            .identityAddEmail(
                email = email,
                typeParam = when {
                    // A custom label carries no type id; its name goes in customParam instead. A
                    // non-custom label sends only typeParam. So at most one of the two parameters
                    // is non-null.
                    label.isCustom -> null
                    else -> {
                        // Only ids 1 and 3 are valid email label types here; any other id sends
                        // neither a type nor a custom name.
                        when (label.id) {
                            1 -> IdentityAddEmailLabelIdDto.TYPE_1
                            3 -> IdentityAddEmailLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                customParam = if (label.isCustom) label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityEmail(label, email) }

        override fun addPhone(label: WebIdentityLabel, phoneNumber: String): Single<WebIdentityPhone> = IdentityService()
            .identityAddPhone(
                phone = phoneNumber,
                typeParam = when {
                    label.isCustom -> null
                    else -> {
                        // Phone labels accept ids 1, 2 and 3; other non-custom ids send no label
                        // at all.
                        when (label.id) {
                            1 -> IdentityAddPhoneLabelIdDto.TYPE_1
                            2 -> IdentityAddPhoneLabelIdDto.TYPE_2
                            3 -> IdentityAddPhoneLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                customParam = if (label.isCustom) label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityPhone(label) }

        /**
         * Only fullAddress and id come from the response; the other fields echo the arguments, so
         * they match what was sent, not what was stored.
         */
        override fun addAddress(
            label: WebIdentityLabel,
            specifiedAddress: String,
            countryId: Int,
            cityId: Int,
            postalCode: String
        ): Single<WebIdentityAddress> = IdentityService()
            .identityAddAddress(
                countryId = countryId,
                cityId = cityId,
                specifiedAddress = specifiedAddress,
                postalCode = postalCode,
                typeParam = when {
                    label.isCustom -> null
                    else -> {
                        // Address labels accept only ids 1 and 2; other non-custom ids send no
                        // label at all.
                        when (label.id) {
                            1 -> IdentityAddAddressLabelIdDto.TYPE_1
                            2 -> IdentityAddAddressLabelIdDto.TYPE_2
                            else -> null
                        }
                    }
                },
                customParam = if (label.isCustom) label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityAddress(label, postalCode, specifiedAddress, cityId, countryId) }

        override fun getCard(): Single<WebIdentityCardData> = IdentityService()
            .identityGetCard()
            .toWebApiRequest()
            .toUiSingle()
            .map(identityMapper.value::mapToWebIdentityCardData)

        /**
         * On success this emits the same object that was passed in. No field is refreshed from the
         * response.
         */
        override fun editEmail(email: WebIdentityEmail): Single<WebIdentityEmail> = IdentityService()
            .identityEditEmail(
                id = email.id,
                email = email.email,
                typeParam = when {
                    email.label.isCustom -> null
                    else -> {
                        // Uses the same id-to-type table as addEmail, so the two must be changed
                        // together.
                        when (email.label.id) {
                            1 -> IdentityEditEmailLabelIdDto.TYPE_1
                            3 -> IdentityEditEmailLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                customParam = if (email.label.isCustom) email.label.name else null
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { email }

        /**
         * The phone number is taken from the response and the label from the argument.
         */
        override fun editPhone(phone: WebIdentityPhone): Single<WebIdentityPhone> = IdentityService()
            .identityEditPhone(
                id = phone.id,
                phone = phone.phoneNumber,
                typeParam = when {
                    phone.label.isCustom -> null
                    else -> {
                        // Uses the same id-to-type table as addPhone, so the two must be changed
                        // together.
                        when (phone.label.id) {
                            1 -> IdentityEditPhoneLabelIdDto.TYPE_1
                            2 -> IdentityEditPhoneLabelIdDto.TYPE_2
                            3 -> IdentityEditPhoneLabelIdDto.TYPE_3
                            else -> null
                        }
                    }
                },
                customParam = if (phone.label.isCustom) phone.label.name else null,
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { identityMapper.value.mapToWebIdentityPhone(it, phone.label) }

        /**
         * The result is a copy of the argument with only fullAddress replaced from the response.
         */
        override fun editAddress(address: WebIdentityAddress): Single<WebIdentityAddress> = IdentityService()
            .identityEditAddress(
                id = address.id,
                customParam = if (address.label.isCustom) address.label.name else null,
                specifiedAddress = address.specifiedAddress,
                postalCode = address.postalCode,
                typeParam = when {
                    address.label.isCustom -> null
                    else -> {
                        // Uses the same id-to-type table as addAddress, so the two must be changed
                        // together.
                        when (address.label.id) {
                            1 -> IdentityEditAddressLabelIdDto.TYPE_1
                            2 -> IdentityEditAddressLabelIdDto.TYPE_2
                            else -> null
                        }
                    }
                },
                countryId = address.countryId,
                cityId = address.cityId,
            )
            .toWebApiRequest()
            .toUiSingle()
            .map { it.toWebIdentityAddress(address) }

        /**
         * Emits true only for an OK response. Any other response value gives false, and request
         * failures arrive as errors instead.
         */
        override fun deletePhone(id: Int): Single<Boolean> = IdentityService()
            .identityDeletePhone(id = id)
            .toWebApiRequest()
            .toUiSingle()
            .map { it == BaseOkResponseDto.OK }

        override fun deleteEmail(id: Int): Single<Boolean> = IdentityService()
            .identityDeleteEmail(id = id)
            .toWebApiRequest()
            .toUiSingle()
            .map { it == BaseOkResponseDto.OK }

        override fun deleteAddress(id: Int): Single<Boolean> = IdentityService()
            .identityDeleteAddress(id = id)
            .toWebApiRequest()
            .toUiSingle()
            .map { it == BaseOkResponseDto.OK }

        /**
         * The argument order differs from the order of WebIdentityAddress's fields, so callers
         * pass postalCode before specifiedAddress.
         */
        private fun IdentityAddressResponseDto.toWebIdentityAddress(
            label: WebIdentityLabel,
            postalCode: String,
            specifiedAddress: String,
            cityId: Int,
            countryId: Int,
        ) = WebIdentityAddress(
            label = label,
            specifiedAddress = specifiedAddress,
            postalCode = postalCode,
            fullAddress = fullAddress,
            id = id,
            cityId = cityId,
            countryId = countryId,
        )

        private fun BaseCreateResponseDto.toWebIdentityEmail(label: WebIdentityLabel, email: String) = WebIdentityEmail(
            label = label,
            email = email,
            id = this.id
        )

        private fun IdentityPhoneResponseDto.toWebIdentityPhone(label: WebIdentityLabel) = WebIdentityPhone(
            label = label,
            phoneNumber = phone,
            id = id
        )

        /**
         * Keeps id, label, ids and postal code from the edited address; only the server-formatted
         * full address changes.
         */
        private fun IdentityAddressResponseDto.toWebIdentityAddress(address: WebIdentityAddress): WebIdentityAddress = address.copy(fullAddress = this.fullAddress)
    }
}
