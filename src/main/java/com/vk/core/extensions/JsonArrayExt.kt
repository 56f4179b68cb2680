package com.vk.core.extensions

import org.json.JSONArray

fun JSONArray.parseStringList(): List<String> = List(length()) { getString(it) }

fun JSONArray.parseIntList(): List<Int> = List(length()) { getInt(it) }
