/*
 * Builds request objects for the marusia.* API methods and pairs each one with a parser for its
 * JSON reply. Each public method creates an InternalApiMethodCall from a method name and one of
 * the private parse functions, attaches any given parameters with addParam, and returns the call
 * without running it. When a reply arrives, the parser reads it through the shared GsonHolder.gson
 * as a RootResponseDto that wraps the matching DTO, and hands back only its response field.
 */
package com.vk.superapp.api.generated.marusia

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.marusia.dto.MarusiaGetBackendCommandsResponseDto
import com.vk.api.generated.marusia.dto.MarusiaGetCapabilitiesResponseDto
import com.vk.api.generated.marusia.dto.MarusiaGetCapabilitiesTtsTypeDto
import com.vk.api.generated.marusia.dto.MarusiaGetOnboardingResponseDto
import com.vk.api.generated.marusia.dto.MarusiaGetSuggestsResponseDto
import com.vk.api.generated.marusia.dto.MarusiaPlaylistDto
import com.vk.api.generated.marusia.dto.MarusiaProcessCommandsResponseDto
import com.vk.api.generated.marusia.dto.MarusiaServerTypeDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Every member has a body, so an object that implements this interface and overrides nothing still
 * gets working request builders.
 */
interface MarusiaService {
    fun marusiaGetBackendCommands(): ApiMethodCall<MarusiaGetBackendCommandsResponseDto> {
        return InternalApiMethodCall("marusia.getBackendCommands", ::parseBackendCommandsResponse)
    }

    fun marusiaGetCapabilities(ttsType: MarusiaGetCapabilitiesTtsTypeDto? = null):
            ApiMethodCall<MarusiaGetCapabilitiesResponseDto> {
        // A null ttsType means no tts_type parameter is attached at all; otherwise the enum's
        // value is what goes on the wire.
        return InternalApiMethodCall("marusia.getCapabilities", ::parseCapabilitiesResponse).also {
            if (ttsType != null) {
                it.addParam("tts_type", ttsType.value)
            }
        }
    }

    fun marusiaGetOnboarding(): ApiMethodCall<MarusiaGetOnboardingResponseDto> {
        return InternalApiMethodCall("marusia.getOnboarding", ::parseOnboardingResponse)
    }

    fun marusiaGetPlaylistById(playlistId: String): ApiMethodCall<MarusiaPlaylistDto> {
        return InternalApiMethodCall("marusia.getPlaylistById", ::parsePlaylistResponse).also {
            // playlistId is passed on exactly as given, with no checks on emptiness or format.
            it.addParam("playlist_id", playlistId)
        }
    }

    fun marusiaGetServerType(): ApiMethodCall<MarusiaServerTypeDto> {
        return InternalApiMethodCall("marusia.getServerType", ::parseServerTypeResponse)
    }

    fun marusiaGetSuggests(hasUnreadMessages: Boolean? = null): ApiMethodCall<MarusiaGetSuggestsResponseDto> {
        return InternalApiMethodCall("marusia.getSuggests", ::parseSuggestsResponse).also {
            // Like ttsType above, a null flag leaves has_unread_messages out of the request rather
            // than sending a false value.
            if (hasUnreadMessages != null) {
                it.addParam("has_unread_messages", hasUnreadMessages)
            }
        }
    }

    fun marusiaProcessCommands(phraseId: String, commandIds: String):
            ApiMethodCall<MarusiaProcessCommandsResponseDto> {
        return InternalApiMethodCall("marusia.processCommands", ::parseProcessCommandsResponse).also {
            // Both parameters are required strings, so commandIds travels as one string and any
            // joining of several ids must happen before this call.
            it.addParam("phrase_id", phraseId)
            it.addParam("command_ids", commandIds)
        }
    }

    private fun parseBackendCommandsResponse(it: JsonReader): MarusiaGetBackendCommandsResponseDto {
        // getParameterized builds the full generic type
        // RootResponseDto<MarusiaGetBackendCommandsResponseDto> at runtime; passing only
        // RootResponseDto::class would lose the type argument, so Gson could not know how to build
        // the inner DTO.
        val type =
            TypeToken.getParameterized(RootResponseDto::class.java, MarusiaGetBackendCommandsResponseDto::class.java).type
        // The cast only gives the compiler the generic type and is not checked at runtime; the
        // result is unwrapped to just response.
        return (GsonHolder.gson.fromJson(it, type) as RootResponseDto<MarusiaGetBackendCommandsResponseDto>).response
    }

    private fun parseCapabilitiesResponse(it: JsonReader): MarusiaGetCapabilitiesResponseDto {
        val type =
            TypeToken.getParameterized(RootResponseDto::class.java, MarusiaGetCapabilitiesResponseDto::class.java).type
        // Same unwrap as the parser above, with the capabilities DTO as the type argument.
        return (GsonHolder.gson.fromJson(it, type) as RootResponseDto<MarusiaGetCapabilitiesResponseDto>).response
    }

    private fun parseOnboardingResponse(it: JsonReader): MarusiaGetOnboardingResponseDto {
        val type =
            TypeToken.getParameterized(RootResponseDto::class.java, MarusiaGetOnboardingResponseDto::class.java).type
        return (GsonHolder.gson.fromJson(it, type) as RootResponseDto<MarusiaGetOnboardingResponseDto>).response
    }

    private fun parsePlaylistResponse(it: JsonReader): MarusiaPlaylistDto {
        val type =
            TypeToken.getParameterized(RootResponseDto::class.java, MarusiaPlaylistDto::class.java).type
        // A playlist reply is read as RootResponseDto<MarusiaPlaylistDto>, and the bare playlist
        // is returned.
        return (GsonHolder.gson.fromJson(it, type) as RootResponseDto<MarusiaPlaylistDto>).response
    }

    private fun parseServerTypeResponse(it: JsonReader): MarusiaServerTypeDto {
        val type =
            TypeToken.getParameterized(RootResponseDto::class.java, MarusiaServerTypeDto::class.java).type
        // The server type comes back wrapped in the same envelope and is unwrapped in the same
        // way.
        return (GsonHolder.gson.fromJson(it, type) as RootResponseDto<MarusiaServerTypeDto>).response
    }

    private fun parseSuggestsResponse(it: JsonReader): MarusiaGetSuggestsResponseDto {
        val type =
            TypeToken.getParameterized(RootResponseDto::class.java, MarusiaGetSuggestsResponseDto::class.java).type
        return (GsonHolder.gson.fromJson(it, type) as RootResponseDto<MarusiaGetSuggestsResponseDto>).response
    }

    private fun parseProcessCommandsResponse(it: JsonReader): MarusiaProcessCommandsResponseDto {
        val type =
            TypeToken.getParameterized(RootResponseDto::class.java, MarusiaProcessCommandsResponseDto::class.java).type
        // Last of the parsers. Each parser keeps its DTO class and its cast in step, so changing
        // one without the other makes the declared type disagree with what Gson builds.
        return (GsonHolder.gson.fromJson(it, type) as RootResponseDto<MarusiaProcessCommandsResponseDto>).response
    }
}
