/*
 * Subclass of DialogNotifyMethodSubscription used for the settings case. setupLayout passes the
 * current time to sharedPrefs and reuses the default subtitle, but tags the frame block with the
 * settings attribute.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs

class DialogNotifyMethodSubscriptionSettings : DialogNotifyMethodSubscription() {
  override fun setupLayout() {
    sharedPrefs.setDataSubscribeMethod(System.currentTimeMillis())
    with(viewBinding) {
      subtextNotifyProduct.setText(localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_subtitle_default))
      // If the fragment is detached, the type and attribute strings both reach setBlock as null.
      dialogFrameBlock.setBlock(context?.getString(R.string.custom_block_type_popup), context?.getString(R.string.custom_block_attribute_push_notifications_settings), null)
    }
  }

  companion object {
    fun newInstance(): DialogNotifyMethodSubscriptionSettings {
      return DialogNotifyMethodSubscriptionSettings()
    }
  }
}
