/*
 * Holds a list of tag strings that must be given, since there is no default.
 */
package ru.zallalin.androidmobile.models.api_models

data class DataTags(val tags: List<String>)
