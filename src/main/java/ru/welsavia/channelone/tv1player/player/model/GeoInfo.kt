package ru.welsavia.channelone.tv1player.player.model

data class GeoInfo(
    val country: String,
    val geo: String,
) {
    companion object {
        fun createEmptyGeoInfo() = GeoInfo("", "")
    }
}
