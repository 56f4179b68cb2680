/*
 * Logs a delete-download analytics event with the content and product ids, then asks
 * downloadTracker to remove the download for contentId.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.downloadTracker

internal suspend fun removeDownloadData(
	contentId: String?,
	productType: String?,
	productId: String?
) {
	analytics.sendDeleteDownLoad(contentId, productType, productId)
	downloadTracker.removeDownload(contentId)
}
