package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.networkClient

internal fun postContentRated(
	contentId: String,
	like: Boolean
) = liveData {
	// Rating is posted for the current profile's id, read once from the flow.
	emit(networkClient.postContentRated(authManager.getCurrentProfile().first().id, contentId, like))
}
