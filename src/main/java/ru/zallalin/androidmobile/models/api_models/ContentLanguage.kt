package ru.zallalin.androidmobile.models.api_models

/**
 * One language the service's content comes in, as /languages/content lists it: its ISO code.
 */
data class ContentLanguage(val code: String?)
