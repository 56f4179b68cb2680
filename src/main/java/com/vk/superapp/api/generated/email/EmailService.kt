/*
 * Builds request objects for five email-related remote methods and turns their JSON replies into
 * typed results. Each public method creates an InternalApiMethodCall from a method name and a
 * matching private parser, attaches parameters through addParam, and returns the call without
 * running it here. Each parser reads the whole reply as a RootResponseDto around the expected type
 * and hands back only its response field. The Restrictions objects repeat the username length
 * bounds that are written as literals in the addParam calls, so the two must be changed together.
 */
package com.vk.superapp.api.generated.email

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.email.dto.EmailCreationResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Service email
 * total methods: 5
 */
public interface EmailService {
  /**
   * getting available email for user
   *
   * @param username mail name (firstname.lastname related info)
   */
  public
      fun emailCanCreate(username: String): ApiMethodCall<EmailCreationResponseDto> {
    // The parser goes in as a method reference so the call object can decode the reply later, and
    // the name string selects the remote method.
    val call = InternalApiMethodCall<com.vk.api.generated.email.dto.EmailCreationResponseDto>("email.canCreate",
        this::parseCanCreateResponse)
    // The username length must stay within 2 to 31, so a 32-character name falls outside the
    // bounds given to addParam.
    call.addParam("username", username, minLength = 2, maxLength = 31)
    return call
  }

  /**
   * Checks email address asynchronously
   *
   * @param username mail name (firstname.lastname related info)
   */
  public
      /**
       * Takes the same parameter and bounds as emailCanCreate, but the reply is decoded as
       * BaseBoolIntDto instead of EmailCreationResponseDto.
       */
      fun emailCanCreateAsync(username: String): ApiMethodCall<BaseBoolIntDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.base.dto.BaseBoolIntDto>("email.canCreateAsync",
        this::parseCanCreateAsyncResponse)
    call.addParam("username", username, minLength = 2, maxLength = 31)
    return call
  }

  /**
   * registration VK Mail email
   *
   * @param username mail name (firstname.lastname related info)
   * @param adsAcceptance acceptance of the conditions for processing
   * advertising consent
   */
  public
      fun emailCreate(username: String, adsAcceptance: Boolean? = null):
      ApiMethodCall<EmailCreationResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.email.dto.EmailCreationResponseDto>("email.create",
        this::parseCreateResponse)
    call.addParam("username", username, minLength = 2, maxLength = 31)
    // ads_acceptance is added only when a value is given, so null leaves the parameter out
    // entirely rather than sending false.
    if (adsAcceptance != null) {
      call.addParam("ads_acceptance", adsAcceptance)
    }
    return call
  }

  /**
   * Creates email asynchronously
   *
   * @param username mail name (firstname.lastname related info)
   * @param adsAcceptance acceptance of the conditions for processing
   * advertising consent
   */
  public
      /**
       * Mirrors emailCreate except for the method name and the BaseBoolIntDto result type.
       */
      fun emailCreateAsync(username: String, adsAcceptance: Boolean? = null):
      ApiMethodCall<BaseBoolIntDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.base.dto.BaseBoolIntDto>("email.createAsync",
        this::parseCreateAsyncResponse)
    call.addParam("username", username, minLength = 2, maxLength = 31)
    if (adsAcceptance != null) {
      call.addParam("ads_acceptance", adsAcceptance)
    }
    return call
  }

  /**
   * Accept or decline ads consent
   *
   * @param accepted Ads consent (0 — decline, 1 — accept)
   */
  public
      fun emailSetAdsAcceptance(accepted: Boolean): ApiMethodCall<BaseOkResponseDto> {
    val call = InternalApiMethodCall<com.vk.api.generated.base.dto.BaseOkResponseDto>("email.setAdsAcceptance",
        this::parseSetAdsAcceptanceResponse)
    // accepted is required, so this call always carries exactly one parameter.
    call.addParam("accepted", accepted)
    return call
  }

  /**
   * TypeToken.getParameterized builds RootResponseDto<EmailCreationResponseDto> at runtime because
   * a plain class literal would lose the type argument to erasure.
   */
  private fun parseCanCreateResponse(it: JsonReader): EmailCreationResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<EmailCreationResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, EmailCreationResponseDto::class.java).type).response

  private fun parseCanCreateAsyncResponse(it: JsonReader): BaseBoolIntDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

  private fun parseCreateResponse(it: JsonReader): EmailCreationResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<EmailCreationResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, EmailCreationResponseDto::class.java).type).response

  private fun parseCreateAsyncResponse(it: JsonReader): BaseBoolIntDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type).response

  private fun parseSetAdsAcceptanceResponse(it: JsonReader): BaseOkResponseDto =
      GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response

  /**
   * Public copies of the bounds used in emailCanCreate; addParam uses the literals rather than
   * these constants, so editing one leaves the other unchanged.
   */
  public object EmailCanCreateRestrictions {
    public const val USERNAME_MAX_LENGTH: Int = 31

    public const val USERNAME_MIN_LENGTH: Int = 2
  }

  public object EmailCanCreateAsyncRestrictions {
    public const val USERNAME_MAX_LENGTH: Int = 31

    public const val USERNAME_MIN_LENGTH: Int = 2
  }

  public object EmailCreateRestrictions {
    public const val USERNAME_MAX_LENGTH: Int = 31

    public const val USERNAME_MIN_LENGTH: Int = 2
  }

  /**
   * Holds the same 2 to 31 bounds as the other three username restriction objects, while
   * emailSetAdsAcceptance has no object because it takes no string.
   */
  public object EmailCreateAsyncRestrictions {
    public const val USERNAME_MAX_LENGTH: Int = 31

    public const val USERNAME_MIN_LENGTH: Int = 2
  }
}
