/*
 * Pairs a speed item with a flag saying whether it is selected.
 */
package ru.zallalin.androidmobile.config

data class SpeedModel(
    val speedItem: SpeedItem,
    val isSelected: Boolean
)
