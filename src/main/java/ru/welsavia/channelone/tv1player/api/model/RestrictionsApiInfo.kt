package ru.welsavia.channelone.tv1player.api.model

data class RestrictionsApiInfo(
    val restrictionsApiUrl: String,
    val restrictionsApiUrls: List<String>,
    val restrictionsReplacementUrl: String,
    val restrictionsRefreshPeriod: Long,
) {
    fun isValid() = restrictionsApiUrl.isNotEmpty() || restrictionsApiUrls.isNotEmpty()
}
