/*
 * Decides whether the subscribe-all dialog may be shown and emits that single Boolean into a
 * LiveData builder scope; each first() call suspends until its flow yields a value.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.helpers.SubscribeNotifyManager

internal suspend fun LiveDataScope<Boolean>.loadNeedShowSubscribeAllDialog(
	checkOriginalContent: Boolean
) {
	val isVirtual = authManager.getAccountInfo().first().virtual
	val isChild = authManager.getCurrentProfile().first().isChild()
	val isGeoRu = authManager.isGeoRu()
	val dataSubscribeMethod = sharedPrefs.dataSubscribeMethod
	// Emits true only when no blocker holds: the account is not virtual, no subscribe method is
	// active, the profile is not a child, geo is Ru, the after-week check passes, and, with
	// checkOriginalContent, the original content count is positive.
	emit(
		!(isVirtual ||
				subscribeNotifyManager.checkIsOneOfSubscribeMethodActivate() ||
				isChild ||
				!isGeoRu ||
				!SubscribeNotifyManager.isNeedShowSubscribeDialogAfterWeek(dataSubscribeMethod) ||
				checkOriginalContent && sharedPrefs.getOriginalContentCount() <= 0))
}
