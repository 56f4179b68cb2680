/*
 * Converts workout records between JSON, the full WorkoutData model and this lightweight form.
 * parseJson and workoutsToJson use the same keys, "id", "timestamp", "title" and "calories". So
 * each object that workoutsToJson writes into its array can be read back by parseJson.
 * parseWorkoutData builds the light form from a full record.
 */
package com.vk.superapp.api.dto.vkworkout

import com.vk.core.extensions.getStringOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Облегчённая модель данных тренировки
 */
data class WorkoutDataLight(

    /**
     * Уникальный строковый идентификатор тренировки
     */
    val id: String,

    /**
     * Время окончания тренировки (в миллисекундах)
     * Если значения не определено, то используется текущее время в момент конверсии
     */
    val timeStamp: Long,

    /**
     * Название тренировки
     */
    val title: String?,

    /**
     * Количество сожженых калорий
     */
    val calories: Int

) {
    companion object {
        /**
         * Throws JSONException if "id" or "timestamp" is missing or cannot be converted, while a
         * missing "calories" becomes 0.
         */
        fun parseJson(json: JSONObject): WorkoutDataLight {
            return WorkoutDataLight(
                id = json.getString("id"),
                timeStamp = json.getLong("timestamp"),
                title = json.getStringOrNull("title"),
                calories = json.optInt("calories", 0),
            )
        }

        fun workoutsToJson(workouts: List<WorkoutDataLight>): JSONArray {
            val result = JSONArray()
            workouts.forEach {
                result.put(
                    JSONObject().apply {
                        put("id", it.id)
                        put("timestamp", it.timeStamp)
                        // org.json removes the key when the value is null, so a null title leaves
                        // no "title" entry in the object.
                        put("title", it.title)
                        put("calories", it.calories)
                    }
                )
            }
            return result
        }

        fun parseWorkoutData(workoutData: WorkoutData): WorkoutDataLight {
            return WorkoutDataLight(
                id = workoutData.id,
                timeStamp = workoutData.endTime ?: System.currentTimeMillis(),
                title = workoutData.title,
                calories = workoutData.details.calories
            )
        }
    }
}
