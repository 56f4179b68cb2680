/*
 * Subclass of DialogNotifyMethodSubscription that changes only setupLayout: it passes the current
 * time to sharedPrefs, shows the default subtitle and labels the frame block for the general new
 * push-notifications case.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs

class DialogNotifyMethodSubscriptionMain : DialogNotifyMethodSubscription() {
  override fun setupLayout() {
    sharedPrefs.setDataSubscribeMethod(System.currentTimeMillis())
    with(viewBinding) {
      subtextNotifyProduct.setText(localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_subtitle_default))
      // Both strings come from context?.getString, so each one is null if the fragment has no
      // context.
      dialogFrameBlock.setBlock(context?.getString(R.string.custom_block_type_popup), context?.getString(R.string.custom_block_attribute_push_notifications_new), null)
    }
  }

  companion object {
    fun newInstance(): DialogNotifyMethodSubscriptionMain {
      return DialogNotifyMethodSubscriptionMain()
    }
  }
}
