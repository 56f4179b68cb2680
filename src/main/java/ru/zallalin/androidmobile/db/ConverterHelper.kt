/*
 * Room type converters that store a List<String> as JSON array text and read it back. A null value
 * stays null in both directions.
 */
package ru.zallalin.androidmobile.db

import androidx.room.TypeConverter
import com.google.gson.Gson

class ConverterHelper {
    @TypeConverter
    fun listToJson(value: List<String>?): String? {
        return value?.let { Gson().toJson(value) }
    }

    @TypeConverter
    fun jsonToList(value: String?): List<String>? {
        return value?.let {
            Gson().fromJson(value, Array<String>::class.java).toList()
        }
    }
}
