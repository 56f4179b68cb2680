package ru.zallalin.network.model

/**
 * The account's languages in the TV library's sign-in answer; no caller reads its fields.
 */
class ProfileLanguages
