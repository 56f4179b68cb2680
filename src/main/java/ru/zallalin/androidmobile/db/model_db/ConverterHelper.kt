/*
 * Lets Room store a list of strings in one text column by encoding it as a JSON array with Gson,
 * and decodes it back on read.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.TypeConverter
import com.google.gson.Gson

class ConverterHelper {
    @TypeConverter
    fun listToJson(value: List<String>?): String? {
        value?.let {
            val gson = Gson()
            // For example, listOf("a", "b") becomes ["a","b"]. A null list gives a null column.
            return gson.toJson(it)
        }
        return null
    }

    @TypeConverter
    fun jsonToList(value: String?): List<String>? {
        value?.let {
            val gson = Gson()
            // Parses into an array first and then converts it to a List. Null input returns null
            // without calling Gson.
            val objects = gson.fromJson(it, Array<String>::class.java)
            return objects.toList()
        }
        return null
    }
}
