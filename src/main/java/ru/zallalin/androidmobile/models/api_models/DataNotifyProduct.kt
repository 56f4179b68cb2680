/*
 * Holds a list of string items, which is empty when none is given.
 */
package ru.zallalin.androidmobile.models.api_models

data class DataNotifyProduct(val items: List<String> = mutableListOf()) {
}
