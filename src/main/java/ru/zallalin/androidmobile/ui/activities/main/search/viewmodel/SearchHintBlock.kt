/*
 * Emits one fixed string resource ID as the search hint, with no network call.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.viewmodel

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.R

internal suspend fun searchHintBlock(scope: LiveDataScope<Int>) {
  scope.emit(R.string.search_movie_series_title_ru_correct)
}
