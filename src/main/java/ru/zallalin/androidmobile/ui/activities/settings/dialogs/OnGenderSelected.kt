package ru.zallalin.androidmobile.ui.activities.settings.dialogs

/**
 * Интерфейс для обработки события выбора пола пользователя.
 */
interface OnGenderSelected {

    /**
     * Receives the localized label of the chosen gender, not a Gender value.
     */
    fun selectedGender(gender: String)
}
