/*
 * Folds the states of the SMS, email and push methods into one NotifyMethodState and emits it,
 * giving RESTRICTED priority over OFF, so ON is emitted only when no method is RESTRICTED or OFF.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.helpers.SubscribeMethod

internal suspend fun LiveDataScope<NotifyMethodState>.loadNotifySubscribeAllMethods() {
	val sms = subscribeNotifyManager.getMethodState(SubscribeMethod.SMS)
	val email = subscribeNotifyManager.getMethodState(SubscribeMethod.EMAIL)
	val push = subscribeNotifyManager.getMethodState(SubscribeMethod.PUSH)

	// Example: SMS OFF with email RESTRICTED yields RESTRICTED, because this branch is checked
	// first.
	if (sms == NotifyMethodState.RESTRICTED ||
			email == NotifyMethodState.RESTRICTED ||
			push == NotifyMethodState.RESTRICTED) {
		emit(NotifyMethodState.RESTRICTED)
	} else if (sms == NotifyMethodState.OFF ||
			email == NotifyMethodState.OFF ||
			push == NotifyMethodState.OFF) {
		emit(NotifyMethodState.OFF)
	} else {
		emit(NotifyMethodState.ON)
	}
}
