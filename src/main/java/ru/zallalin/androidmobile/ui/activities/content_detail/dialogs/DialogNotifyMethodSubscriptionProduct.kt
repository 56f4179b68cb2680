/*
 * Subclass of DialogNotifyMethodSubscription whose setupLayout passes the current time to
 * sharedPrefs. It then sets the detail-content subtitle and gives the frame block the popup type
 * and the originals attribute.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs

class DialogNotifyMethodSubscriptionProduct : DialogNotifyMethodSubscription() {
  override fun setupLayout() {
    sharedPrefs.setDataSubscribeMethod(System.currentTimeMillis())
    with(viewBinding) {
      subtextNotifyProduct.setText(
        localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_subtitle_detail_content)
      )
      // The third setBlock argument is null here, as it is in the other subscription dialogs
      // shown.
      dialogFrameBlock.setBlock(context?.getString(R.string.custom_block_type_popup), context?.getString(R.string.custom_block_attribute_push_notifications_originals), null)
    }
  }

  companion object {
    fun newInstance(): DialogNotifyMethodSubscriptionProduct {
      return DialogNotifyMethodSubscriptionProduct()
    }
  }
}
