/*
 * Subclass of DialogNotifyMethodSubscription for the TV case. Its setupLayout passes the current
 * time to sharedPrefs, then shows the TV subtitle and gives the frame block the popup type with
 * the TV attribute.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs

class DialogNotifyMethodSubscriptionTv : DialogNotifyMethodSubscription() {
  override fun setupLayout() {
    sharedPrefs.setDataSubscribeMethod(System.currentTimeMillis())
    with(viewBinding) {
      subtextNotifyProduct.setText(localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_subtitle_tv))
      dialogFrameBlock.setBlock(context?.getString(R.string.custom_block_type_popup), context?.getString(R.string.custom_block_attribute_push_notifications_tv), null)
    }
  }

  companion object {
    /**
     * Takes no arguments, so no Bundle is set on the fragment.
     */
    fun newInstance(): DialogNotifyMethodSubscriptionTv {
      return DialogNotifyMethodSubscriptionTv()
    }
  }
}
