package ru.zallalin.androidmobile.ui.activities.devices.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.databinding.DialogDeviceRemoveBinding

/**
 * The listener is a constructor argument, so it is lost when the system recreates the fragment.
 */
class DeviceRemoveDialog(
        private val listener: Listener
) : DialogFragment() {

  private val viewBinding by viewBinding(DialogDeviceRemoveBinding::class.java, CreateMethod.INFLATE)

  interface Listener {
    fun onDialogRemoveClick()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val blockElement =
        BlockElement(
            BlockType.POPUP,
            BlockAttribute.DELETE_DEVICE_CONFIRM)
    // The popup view is reported each time the dialog is built, including after recreation.
    analytics.sendPopupView(blockElement)
    viewBinding.cancelButton.setOnClickListener {
      LoggerableElement(
              null,
              ElementType.BUTTON,
              ElementAttribute.KEEP,
              null,
              context?.getString(R.string.device_remove_cancel_button))
          .run {
            analytics.sendClick(this, blockElement)
          }
      dialog?.cancel()
    }
    viewBinding.deleteButton.setOnClickListener {
      LoggerableElement(
              null,
              ElementType.BUTTON,
              ElementAttribute.DELETE,
              null,
              context?.getString(R.string.delete_button))
          .run {
            analytics.sendClick(this, blockElement)
          }
      // The listener runs before the dialog closes, and cancel does not call it again.
      listener.onDialogRemoveClick()
      dialog?.cancel()
    }
    return AlertDialog.Builder(requireContext())
        .setView(viewBinding.baseLayout)
        .create()
  }

  override fun onStart() {
    super.onStart()
    // The is_tablet check reads application resources, while the width below reads the fragment's
    // resources.
    if (appContext.resources.getBoolean(R.bool.is_tablet)) {
      // Only on tablets is the width fixed; height still follows the content. Phones keep the
      // default dialog size.
      dialog?.window?.setLayout(
          resources.getDimensionPixelSize(R.dimen.device_remove_dialog_layout_width),
          ViewGroup.LayoutParams.WRAP_CONTENT)
    }
  }
}
