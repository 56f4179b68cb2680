/*
 * Holds the user's contact and profile fields, each defaulting to the value App.sp holds when the
 * instance is built.
 */
package ru.zallalin.androidmobile.models.view_models

import ru.zallalin.androidmobile.App

data class UserData(
    var emailData: String? = App.sp.email,
    var phoneData: String? = App.sp.phone,
    var nameData: String? = App.sp.accountName,
    var genderData: String? = App.sp.accountGender,
    var birthdayData: String? = App.sp.accountBirthday
)
