package ru.zallalin.androidmobile.models.view_models

import ru.zallalin.androidmobile.App

/**
 * Defaults are read from shared preferences when each instance is created, not once.
 */
data class UserData(
    var emailData: String? = App.getSp().email,
    var phoneData: String? = App.getSp().phone,
    var nameData: String? = App.getSp().accountName,
    var genderData: String? = App.getSp().accountGender,
    var birthdayData: String? = App.getSp().accountBirthday
)
