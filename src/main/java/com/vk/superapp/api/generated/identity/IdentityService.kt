package com.vk.superapp.api.generated.identity

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseCreateResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.identity.dto.IdentityAddAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddressResponseDto
import com.vk.api.generated.identity.dto.IdentityEditAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityGetCardResponseDto
import com.vk.api.generated.identity.dto.IdentityGetLabelsTypeDto
import com.vk.api.generated.identity.dto.IdentityLabelDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Identity Service
 *
 * Encapsulates methods and related objects for the 'identity' API group.
 */
interface IdentityService {

    /**
     * Saves a user's address.
     *
     * @param countryId Country ID
     * @param cityId City ID
     * @param specifiedAddress Specified address
     * @param postalCode Zip-code
     * @param labelId Label ID
     * @param labelName Label name
     *
     * @return [ApiMethodCall] that returns [IdentityAddressResponseDto]
     */
    fun identityAddAddress(
        countryId: Int,
        cityId: Int,
        specifiedAddress: String,
        postalCode: String? = null,
        labelId: IdentityAddAddressLabelIdDto? = null,
        labelName: String? = null,
    ): ApiMethodCall<IdentityAddressResponseDto> {
        // The method name and the parser are bound together here. Changing the return type means
        // the parser's type token must change with it.
        val call = InternalApiMethodCall(
            methodName = "identity.addAddress",
            parser = this::parseAddAddressResponse
        )
        // The third argument is 0, the same as COUNTRY_ID_MIN in IdentityAddAddressRestrictions.
        // Keep the two in step if the minimum ever changes.
        call.addParam("country_id", countryId, 0)
        call.addParam("city_id", cityId, 0)
        call.addParam("specified_address", specifiedAddress)
        // Optional parameters are added only when non-null. An omitted argument leaves the key out
        // of the request entirely; it is not sent as an empty value.
        if (postalCode != null) call.addParam("postal_code", postalCode)
        // The label goes on the wire as the DTO's raw value, not as the enum object itself.
        if (labelId != null) call.addParam("label_id", labelId.value)
        if (labelName != null) call.addParam("label_name", labelName)
        return call
    }

    /**
     * Saves a user's e-mail.
     *
     * @param email Email
     * @param labelId Label ID
     * @param labelName Label name
     *
     * @return [ApiMethodCall] that returns [BaseCreateResponseDto]
     */
    fun identityAddEmail(
        email: String,
        labelId: IdentityAddEmailLabelIdDto? = null,
        labelName: String? = null,
    ): ApiMethodCall<BaseCreateResponseDto> {
        // Returns BaseCreateResponseDto, so the new email's result comes back in the
        // create-response shape.
        val call = InternalApiMethodCall(
            methodName = "identity.addEmail",
            parser = this::parseAddEmailResponse
        )
        call.addParam("email", email)
        if (labelId != null) call.addParam("label_id", labelId.value)
        if (labelName != null) call.addParam("label_name", labelName)
        return call
    }

    /**
     * Saves a new phone number.
     *
     * @param phoneNumber Phone number
     * @param labelId Label ID
     * @param labelName Label name
     *
     * @return [ApiMethodCall] that returns [IdentityPhoneResponseDto]
     */
    fun identityAddPhone(
        phoneNumber: String,
        labelId: IdentityAddPhoneLabelIdDto? = null,
        labelName: String? = null,
    ): ApiMethodCall<IdentityPhoneResponseDto> {
        // The phone number is always sent as given, because no format check is made here.
        val call = InternalApiMethodCall(
            methodName = "identity.addPhone",
            parser = this::parseAddPhoneResponse
        )
        call.addParam("phone_number", phoneNumber)
        if (labelId != null) call.addParam("label_id", labelId.value)
        if (labelName != null) call.addParam("label_name", labelName)
        return call
    }

    /**
     * Deletes user's address.
     *
     * @param id Address ID
     *
     * @return [ApiMethodCall] that returns [BaseOkResponseDto]
     */
    fun identityDeleteAddress(id: Int): ApiMethodCall<BaseOkResponseDto> {
        // Builds the call but does not run it. Nothing is sent until the caller executes the
        // returned ApiMethodCall.
        val call = InternalApiMethodCall(
            methodName = "identity.deleteAddress",
            parser = this::parseDeleteAddressResponse
        )
        // The minimum of 0 matches IdentityDeleteAddressRestrictions.ID_MIN.
        call.addParam("id", id, 0)
        return call
    }

    /**
     * Deletes user's email.
     *
     * @param id Email ID
     *
     * @return [ApiMethodCall] that returns [BaseOkResponseDto]
     */
    fun identityDeleteEmail(id: Int): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall(
            methodName = "identity.deleteEmail",
            parser = this::parseDeleteEmailResponse
        )
        // The minimum of 0 matches IdentityDeleteEmailRestrictions.ID_MIN.
        call.addParam("id", id, 0)
        return call
    }

    /**
     * Deletes user's phone.
     *
     * @param id Phone ID
     *
     * @return [ApiMethodCall] that returns [BaseOkResponseDto]
     */
    fun identityDeletePhone(id: Int): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall(
            methodName = "identity.deletePhone",
            parser = this::parseDeletePhoneResponse
        )
        // The minimum of 0 matches IdentityDeletePhoneRestrictions.ID_MIN.
        call.addParam("id", id, 0)
        return call
    }

    /**
     * Edits a saved address.
     *
     * @param id Address ID
     * @param countryId Country ID
     * @param cityId City ID
     * @param specifiedAddress Specified address
     * @param postalCode Zip-code
     * @param labelId Label ID
     * @param labelName Label name
     *
     * @return [ApiMethodCall] that returns [IdentityAddressResponseDto]
     */
    fun identityEditAddress(
        id: Int,
        countryId: Int,
        cityId: Int,
        specifiedAddress: String,
        postalCode: String? = null,
        labelId: IdentityEditAddressLabelIdDto? = null,
        labelName: String? = null,
    ): ApiMethodCall<IdentityAddressResponseDto> {
        val call = InternalApiMethodCall(
            methodName = "identity.editAddress",
            parser = this::parseEditAddressResponse
        )
        // The id selects the saved address to edit. Its minimum of 0 matches
        // IdentityEditAddressRestrictions.ID_MIN. The remaining fields mirror identityAddAddress.
        call.addParam("id", id, 0)
        call.addParam("country_id", countryId, 0)
        call.addParam("city_id", cityId, 0)
        call.addParam("specified_address", specifiedAddress)
        // postalCode, labelId and labelName are sent only when given. Leaving one null does not
        // send a value that clears it.
        if (postalCode != null) call.addParam("postal_code", postalCode)
        if (labelId != null) call.addParam("label_id", labelId.value)
        if (labelName != null) call.addParam("label_name", labelName)
        return call
    }

    /**
     * Edits a saved e-mail.
     *
     * @param id Email ID
     * @param email Email
     * @param labelId Label ID
     * @param labelName Label name
     *
     * @return [ApiMethodCall] that returns [BaseOkResponseDto]
     */
    fun identityEditEmail(
        id: Int,
        email: String,
        labelId: IdentityEditEmailLabelIdDto? = null,
        labelName: String? = null,
    ): ApiMethodCall<BaseOkResponseDto> {
        val call = InternalApiMethodCall(
            methodName = "identity.editEmail",
            parser = this::parseEditEmailResponse
        )
        // The minimum of 0 matches IdentityEditEmailRestrictions.ID_MIN.
        call.addParam("id", id, 0)
        call.addParam("email", email)
        if (labelId != null) call.addParam("label_id", labelId.value)
        if (labelName != null) call.addParam("label_name", labelName)
        return call
    }

    /**
     * Edits a saved phone.
     *
     * @param id Phone ID
     * @param phoneNumber Phone number
     * @param labelId Label ID
     * @param labelName Label name
     *
     * @return [ApiMethodCall] that returns [IdentityPhoneResponseDto]
     */
    fun identityEditPhone(
        id: Int,
        phoneNumber: String,
        labelId: IdentityEditPhoneLabelIdDto? = null,
        labelName: String? = null,
    ): ApiMethodCall<IdentityPhoneResponseDto> {
        val call = InternalApiMethodCall(
            methodName = "identity.editPhone",
            parser = this::parseEditPhoneResponse
        )
        // The minimum of 0 matches IdentityEditPhoneRestrictions.ID_MIN.
        call.addParam("id", id, 0)
        call.addParam("phone_number", phoneNumber)
        if (labelId != null) call.addParam("label_id", labelId.value)
        if (labelName != null) call.addParam("label_name", labelName)
        return call
    }

    /**
     * Returns the user's card.
     *
     * @return [ApiMethodCall] that returns [IdentityGetCardResponseDto]
     */
    fun identityGetCard(): ApiMethodCall<IdentityGetCardResponseDto> {
        // This method takes no parameters, so the call is returned exactly as built.
        val call = InternalApiMethodCall(
            methodName = "identity.getCard",
            parser = this::parseGetCardResponse
        )
        return call
    }

    /**
     * Returns a list of labels.
     *
     * @param type Label type
     *
     * @return [ApiMethodCall] that returns [List<IdentityLabelDto>]
     */
    fun identityGetLabels(type: IdentityGetLabelsTypeDto? = null):
            ApiMethodCall<List<IdentityLabelDto>> {
        val call = InternalApiMethodCall(
            methodName = "identity.getLabels",
            parser = this::parseGetLabelsResponse
        )
        // With no type given, no "type" key is sent, and the list is not filtered on the client.
        if (type != null) call.addParam("type", type.value)
        return call
    }

    /**
     * Parameter restrictions for [identityAddAddress]
     */
    object IdentityAddAddressRestrictions {

    /**
     * Country ID
     *
     * Constraint: minimum = 0
     */
    const val COUNTRY_ID_MIN = 0L

    /**
     * City ID
     *
     * Constraint: minimum = 0
     */
    const val CITY_ID_MIN = 0L

    /**
     * Label ID
     *
     * Constraint: minimum = 0
     */
    const val LABEL_ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityAddEmail]
     */
    object IdentityAddEmailRestrictions {

    /**
     * Label ID
     *
     * Constraint: minimum = 0
     */
    const val LABEL_ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityAddPhone]
     */
    object IdentityAddPhoneRestrictions {

    /**
     * Label ID
     *
     * Constraint: minimum = 0
     */
    const val LABEL_ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityDeleteAddress]
     */
    object IdentityDeleteAddressRestrictions {

    /**
     * Address ID
     *
     * Constraint: minimum = 0
     */
    const val ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityDeleteEmail]
     */
    object IdentityDeleteEmailRestrictions {

    /**
     * Email ID
     *
     * Constraint: minimum = 0
     */
    const val ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityDeletePhone]
     */
    object IdentityDeletePhoneRestrictions {

    /**
     * Phone ID
     *
     * Constraint: minimum = 0
     */
    const val ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityEditAddress]
     */
    object IdentityEditAddressRestrictions {

    /**
     * Address ID
     *
     * Constraint: minimum = 0
     */
    const val ID_MIN = 0L

    /**
     * Country ID
     *
     * Constraint: minimum = 0
     */
    const val COUNTRY_ID_MIN = 0L

    /**
     * City ID
     *
     * Constraint: minimum = 0
     */
    const val CITY_ID_MIN = 0L

    /**
     * Label ID
     *
     * Constraint: minimum = 0
     */
    const val LABEL_ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityEditEmail]
     */
    object IdentityEditEmailRestrictions {

    /**
     * Email ID
     *
     * Constraint: minimum = 0
     */
    const val ID_MIN = 0L

    /**
     * Label ID
     *
     * Constraint: minimum = 0
     */
    const val LABEL_ID_MIN = 0L

    }

    /**
     * Parameter restrictions for [identityEditPhone]
     */
    object IdentityEditPhoneRestrictions {

    /**
     * Phone ID
     *
     * Constraint: minimum = 0
     */
    const val ID_MIN = 0L

    /**
     * Label ID
     *
     * Constraint: minimum = 0
     */
    const val LABEL_ID_MIN = 0L

    }

    // Private response parsers

    private fun parseAddAddressResponse(reader: JsonReader): IdentityAddressResponseDto {
        // Gson cannot recover generic arguments from a Class at runtime. So the full
        // RootResponseDto<IdentityAddressResponseDto> type is built explicitly, or the response
        // field would not be read as the DTO.
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, IdentityAddressResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<IdentityAddressResponseDto>>(reader, type)
        // Only the inner "response" payload is returned, and the RootResponseDto wrapper is
        // dropped. If the JSON has no "response" field, Gson leaves it unset, whatever the
        // declared type says.
        return rootDto.response
    }

    /**
     * Uses the same wrapper pattern as parseAddAddressResponse, typed to BaseCreateResponseDto.
     */
    private fun parseAddEmailResponse(reader: JsonReader): BaseCreateResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, BaseCreateResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<BaseCreateResponseDto>>(reader, type)
        return rootDto.response
    }

    /**
     * Uses the same wrapper pattern, typed to IdentityPhoneResponseDto. The add and edit phone
     * calls share this shape.
     */
    private fun parseAddPhoneResponse(reader: JsonReader): IdentityPhoneResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, IdentityPhoneResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<IdentityPhoneResponseDto>>(reader, type)
        return rootDto.response
    }

    /**
     * The three delete parsers differ only in name. Each unwraps a BaseOkResponseDto.
     */
    private fun parseDeleteAddressResponse(reader: JsonReader): BaseOkResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, BaseOkResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, type)
        return rootDto.response
    }

    private fun parseDeleteEmailResponse(reader: JsonReader): BaseOkResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, BaseOkResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, type)
        return rootDto.response
    }

    private fun parseDeletePhoneResponse(reader: JsonReader): BaseOkResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, BaseOkResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, type)
        return rootDto.response
    }

    /**
     * Edit returns the same address DTO as add, so both parsers build an identical type token.
     */
    private fun parseEditAddressResponse(reader: JsonReader): IdentityAddressResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, IdentityAddressResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<IdentityAddressResponseDto>>(reader, type)
        return rootDto.response
    }

    /**
     * Unlike identityAddEmail, editing an email yields BaseOkResponseDto, not a create response.
     */
    private fun parseEditEmailResponse(reader: JsonReader): BaseOkResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, BaseOkResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(reader, type)
        return rootDto.response
    }

    private fun parseEditPhoneResponse(reader: JsonReader): IdentityPhoneResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, IdentityPhoneResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<IdentityPhoneResponseDto>>(reader, type)
        return rootDto.response
    }

    /**
     * Unwraps the card payload from the root "response" field.
     */
    private fun parseGetCardResponse(reader: JsonReader): IdentityGetCardResponseDto {
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java, IdentityGetCardResponseDto::class.java).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<IdentityGetCardResponseDto>>(reader, type)
        return rootDto.response
    }

    private fun parseGetLabelsResponse(reader: JsonReader): List<IdentityLabelDto> {
        // A nested token is built because a plain List class would lose the element type at
        // runtime, and Gson would then yield untyped maps instead of IdentityLabelDto items. The
        // result is RootResponseDto<List<IdentityLabelDto>>.
        val type = TypeToken.getParameterized(
                RootResponseDto::class.java,
                TypeToken.getParameterized(List::class.java, IdentityLabelDto::class.java).type).type
        val rootDto = GsonHolder.gson.fromJson<RootResponseDto<List<IdentityLabelDto>>>(reader, type)
        return rootDto.response
    }
}
