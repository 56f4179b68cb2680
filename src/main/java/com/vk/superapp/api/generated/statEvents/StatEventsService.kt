/*
 * Builds calls that upload batches of statistics events to ten statEvents methods, split by target
 * (plain, ClipsApp, SAKMobile, SAKWeb, VKID) and by an Anonymously variant of each. Every method
 * serializes its event list with GsonHolder.gson into one events parameter. Only statEventsAdd,
 * statEventsAddSAKMobile, statEventsAddSAKWeb and statEventsAddVKID accept an optional sig; the
 * anonymous and ClipsApp variants take events alone. Each method is paired with its own private
 * parser, and all ten parsers unwrap a RootResponseDto into the same StatEventsBaseResponseDto.
 */
package com.vk.superapp.api.generated.statEvents

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Every method here has a default implementation, so an implementing object needs no members of
 * its own to issue these calls.
 */
interface StatEventsService {
    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAdd(events: List<JsonObject>, sig: String? = null):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.add",
        parser = ::parseAddResponse,
    ).apply {
        // toJson turns the whole list into one JSON array string. Two events become a single
        // parameter like [{...},{...}], and an empty list becomes [].
        addParam("events", GsonHolder.gson.toJson(events))
        // sig is added after events and only when non-null; a null leaves the request with the
        // events parameter alone.
        sig?.let {
            addParam("sig", it)
        }
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddAnonymously(events: List<JsonObject>):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addAnonymously",
        parser = ::parseAddAnonymouslyResponse,
    ).apply {
        // In this anonymous variant the events encoding matches statEventsAdd, but no sig
        // parameter exists, so the request carries events only.
        addParam("events", GsonHolder.gson.toJson(events))
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddClipsApp(events: List<JsonObject>):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addClipsApp",
        parser = ::parseAddClipsAppResponse,
    ).apply {
        // statEventsAddClipsApp takes no sig even though it is not an anonymous variant, unlike
        // the SAKMobile, SAKWeb and VKID methods.
        addParam("events", GsonHolder.gson.toJson(events))
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddClipsAppAnonymously(events: List<JsonObject>):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addClipsAppAnonymously",
        parser = ::parseAddClipsAppAnonymouslyResponse,
    ).apply {
        // Sends the same single events parameter as the other anonymous variants.
        addParam("events", GsonHolder.gson.toJson(events))
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddSAKMobile(events: List<JsonObject>, sig: String? = null):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addSAKMobile",
        parser = ::parseAddSAKMobileResponse,
    ).apply {
        // Mirrors statEventsAdd except for the method name: events first, then sig when present.
        addParam("events", GsonHolder.gson.toJson(events))
        sig?.let {
            addParam("sig", it)
        }
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddSAKMobileAnonymously(events: List<JsonObject>):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addSAKMobileAnonymously",
        parser = ::parseAddSAKMobileAnonymouslyResponse,
    ).apply {
        // The parameter build matches statEventsAddAnonymously; only the target method name
        // differs.
        addParam("events", GsonHolder.gson.toJson(events))
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddSAKWeb(events: List<JsonObject>, sig: String? = null):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addSAKWeb",
        parser = ::parseAddSAKWebResponse,
    ).apply {
        // Same two-step parameter build as statEventsAddSAKMobile, sent to statEvents.addSAKWeb.
        addParam("events", GsonHolder.gson.toJson(events))
        sig?.let {
            addParam("sig", it)
        }
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddSAKWebAnonymously(events: List<JsonObject>):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addSAKWebAnonymously",
        parser = ::parseAddSAKWebAnonymouslyResponse,
    ).apply {
        addParam("events", GsonHolder.gson.toJson(events))
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddVKID(events: List<JsonObject>, sig: String? = null):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addVKID",
        parser = ::parseAddVKIDResponse,
    ).apply {
        // In this signed VKID variant, passing sig = null gives the same parameters as
        // statEventsAddVKIDAnonymously, so only the method name differs.
        addParam("events", GsonHolder.gson.toJson(events))
        sig?.let {
            addParam("sig", it)
        }
    }

    /**
     * Adds events to statistics
     *
     * @return [com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto]
     */
    public fun statEventsAddVKIDAnonymously(events: List<JsonObject>):
            ApiMethodCall<StatEventsBaseResponseDto> =
            InternalApiMethodCall(
        methodName = "statEvents.addVKIDAnonymously",
        parser = ::parseAddVKIDAnonymouslyResponse,
    ).apply {
        addParam("events", GsonHolder.gson.toJson(events))
    }
}

/**
 * Each parser builds a TypeToken for RootResponseDto<StatEventsBaseResponseDto> so that Gson
 * deserializes the nested response with its generic type intact. It then discards the envelope and
 * returns the response field.
 */
private fun parseAddResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
/**
 * Identical body to parseAddResponse; the separate function only gives each method its own parser
 * reference.
 */
private fun parseAddAnonymouslyResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
private fun parseAddClipsAppResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
private fun parseAddClipsAppAnonymouslyResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
private fun parseAddSAKMobileResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
private fun parseAddSAKMobileAnonymouslyResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
/**
 * Bound to statEventsAddSAKWeb through a function reference, the same way every method above picks
 * its parser.
 */
private fun parseAddSAKWebResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
private fun parseAddSAKWebAnonymouslyResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
/**
 * The signed and anonymous VKID methods use separate parsers that decode the same type.
 */
private fun parseAddVKIDResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
/**
 * Last of the ten parsers, bound to statEventsAddVKIDAnonymously. Changing the response DTO of any
 * method means editing both its return type and its matching parser here.
 */
private fun parseAddVKIDAnonymouslyResponse(reader: JsonReader): StatEventsBaseResponseDto {
    val type = object : TypeToken<RootResponseDto<StatEventsBaseResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<StatEventsBaseResponseDto>>(reader, type)
    return wrapper.response
}
