/*
 * Builds calls for utils.checkUserName and utils.guessUserSex and parses their replies. Both
 * public methods take the same three optional name parts and add only those that are not null.
 * Each hands a private parser to InternalApiMethodCall, and that parser reads a RootResponseDto
 * through GsonHolder.gson and returns its response field.
 */
package com.vk.superapp.api.generated.utils

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

interface UtilsService {
    /**
     * apply returns the call itself after adding parameters, so with all three names null the call
     * goes out with no name parameters.
     */
    fun utilsCheckUserName(
        firstName: String? = null,
        lastName: String? = null,
        fullName: String? = null,
    ): ApiMethodCall<BaseOkResponseDto> = InternalApiMethodCall("utils.checkUserName", ::parseBaseOkResponse).apply {
        firstName?.let { addParam("first_name", it) }
        lastName?.let { addParam("last_name", it) }
        fullName?.let { addParam("full_name", it) }
    }

    fun utilsGuessUserSex(
        firstName: String? = null,
        lastName: String? = null,
        fullName: String? = null,
    ): ApiMethodCall<UtilsGuessUserSexResponseDto> = InternalApiMethodCall("utils.guessUserSex", ::parseGuessUserSexResponse).apply {
        firstName?.let { addParam("first_name", it) }
        lastName?.let { addParam("last_name", it) }
        fullName?.let { addParam("full_name", it) }
    }

    /**
     * The full generic Type is passed because Gson cannot recover RootResponseDto's type argument
     * from the class alone.
     */
    private fun parseBaseOkResponse(reader: JsonReader): BaseOkResponseDto {
        return GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
            reader,
            TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type
        ).response
    }

    private fun parseGuessUserSexResponse(reader: JsonReader): UtilsGuessUserSexResponseDto {
        return GsonHolder.gson.fromJson<RootResponseDto<UtilsGuessUserSexResponseDto>>(
            reader,
            TypeToken.getParameterized(RootResponseDto::class.java, UtilsGuessUserSexResponseDto::class.java).type
        ).response
    }
}
