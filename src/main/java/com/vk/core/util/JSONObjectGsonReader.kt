package com.vk.core.util

import com.google.gson.stream.JsonReader
import org.json.JSONObject
import java.io.StringReader

/**
 * Reads an already parsed response with the generated parsers, which read Gson streams.
 */
class JSONObjectGsonReader(json: JSONObject) : JsonReader(StringReader(json.toString()))
