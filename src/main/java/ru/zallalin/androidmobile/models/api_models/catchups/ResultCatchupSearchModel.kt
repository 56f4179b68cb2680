package ru.zallalin.androidmobile.models.api_models.catchups

import ru.zallalin.androidmobile.models.api_models.search_models.Meta

/**
 * Модель результата поиска по catchup-контенту
 */
data class ResultCatchupSearchModel(
    val items: List<ResultCatchupSearchItem>?,
    val meta: Meta?,
    val originalQuery: String?,
    val status: String?,
    val suggestion: String?
)
