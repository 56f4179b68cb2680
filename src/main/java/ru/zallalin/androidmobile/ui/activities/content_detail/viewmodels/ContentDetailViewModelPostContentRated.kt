/*
 * Sends a like or dislike for contentId as the current profile and emits the network ResultWrapper
 * as returned.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper

internal suspend fun LiveDataScope<ResultWrapper<*>>.postContentRatedData(
	contentId: String?,
	like: Boolean
) {
	// The profile id comes from the flow's first value.
	emit(networkClient.postContentRated(authManager.getCurrentProfile().first().id, contentId, like))
}
