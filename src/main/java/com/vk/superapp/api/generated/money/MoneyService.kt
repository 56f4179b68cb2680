/*
 * Builds the money.getAuthData request, which takes no parameters, and decodes its JSON reply with
 * the shared Gson into a RootResponseDto envelope, of which only the response value is returned as
 * a MoneyGetAuthDataResponseDto.
 */
package com.vk.superapp.api.generated.money

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.money.dto.MoneyGetAuthDataResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

public interface MoneyService {
    /**
     * @return [com.vk.api.generated.money.dto.MoneyGetAuthDataResponseDto]
     */
    public fun moneyGetAuthData(): ApiMethodCall<MoneyGetAuthDataResponseDto> =
            InternalApiMethodCall<MoneyGetAuthDataResponseDto>("money.getAuthData",
            ::parseMoneyGetAuthDataResponse)
}

private fun parseMoneyGetAuthDataResponse(reader: JsonReader): MoneyGetAuthDataResponseDto {
    // A parameterized Type is needed because the generic argument of RootResponseDto is erased at
    // runtime, and a raw class would leave Gson with no type for the response value.
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java,
            MoneyGetAuthDataResponseDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<MoneyGetAuthDataResponseDto>).response
}
