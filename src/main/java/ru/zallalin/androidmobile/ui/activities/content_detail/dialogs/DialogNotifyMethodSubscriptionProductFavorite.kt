/*
 * Subclass of DialogNotifyMethodSubscription for the favourites case: setupLayout passes a
 * timestamp to sharedPrefs, shows the favourites subtitle and gives the frame block the popup type
 * with the recs attribute.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.sharedPrefs

class DialogNotifyMethodSubscriptionProductFavorite : DialogNotifyMethodSubscription() {
  override fun setupLayout() {
    // System.currentTimeMillis() is wall-clock milliseconds since the epoch, so the value shifts
    // if the device clock is changed.
    sharedPrefs.setDataSubscribeMethod(System.currentTimeMillis())
    with(viewBinding) {
      subtextNotifyProduct.setText(
        localizationHelper.getStringByResId(R.string.dialog_notify_method_subscription_subtitle_detail_content_favourites)
      )
      dialogFrameBlock.setBlock(context?.getString(R.string.custom_block_type_popup), context?.getString(R.string.custom_block_attribute_push_notifications_recs), null)
    }
  }

  companion object {
    fun newInstance(): DialogNotifyMethodSubscriptionProductFavorite {
      return DialogNotifyMethodSubscriptionProductFavorite()
    }
  }
}
