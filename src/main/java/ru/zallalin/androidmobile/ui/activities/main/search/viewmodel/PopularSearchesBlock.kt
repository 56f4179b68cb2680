/*
 * Requests popular search queries from the shared network client and emits them into the LiveData
 * scope only on success, so a failed call produces no update.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.models.api_models.search_models.PopularQueriesModel
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun popularSearchesBlock(scope: LiveDataScope<PopularQueriesModel>) {
  val result = networkClient.getPopularQueries()
  if (result is ResultWrapper.Success) {
    scope.emit(result.value)
  }
}
