/*
 * Confirms a device removal. Each time the dialog is created, it reports a popup view to
 * analytics. Both buttons report a click tied to that same block element before closing. Delete
 * passes the device stored in the arguments to the parent fragment, but only when that parent
 * implements Listener. On tablets the window gets a fixed width.
 */
package ru.zallalin.androidmobile.ui.activities.devices.dialogs

import android.app.Dialog
import android.content.Context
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
import ru.zallalin.androidmobile.models.api_models.DeviceInfoData

/**
 * The device travels in the arguments and the listener is the parent fragment, so both are found
 * again when the system recreates the fragment.
 */
class DeviceRemoveDialog : DialogFragment() {

  /**
   * With INFLATE, the delegate inflates its own layout instead of binding an existing view;
   * onCreateDialog then hands that root to the AlertDialog.
   */
  private val viewBinding by viewBinding(DialogDeviceRemoveBinding::class.java, CreateMethod.INFLATE)

  private var listener: Listener? = null

  private val device: DeviceInfoData?
    get() = arguments?.getSerializable(EXTRA_DEVICE) as? DeviceInfoData

  interface Listener {
    fun onDialogRemoveClick(device: DeviceInfoData)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The as? cast gives null instead of throwing when the parent is missing or does not implement
    // Listener, so delete then only closes the dialog.
    listener = parentFragment as? Listener
  }

  override fun onDetach() {
    super.onDetach()
    // Cleared so the dialog keeps no reference to a fragment it is no longer attached to.
    listener = null
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val blockElement =
        BlockElement(
            BlockType.POPUP,
            BlockAttribute.DELETE_DEVICE_CONFIRM)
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
      // If the arguments hold no DeviceInfoData, for example when the dialog was built without
      // newInstance, nothing is sent.
      device?.let { listener?.onDialogRemoveClick(it) }
      dialog?.cancel()
    }
    return AlertDialog.Builder(requireContext())
        .setView(viewBinding.baseLayout)
        .create()
  }

  override fun onStart() {
    super.onStart()
    // The tablet flag comes from the application resources. The width comes from this fragment's
    // resources, and the height stays wrap_content.
    if (appContext.resources.getBoolean(R.bool.is_tablet)) {
      dialog?.window?.setLayout(
          resources.getDimensionPixelSize(R.dimen.device_remove_dialog_layout_width),
          ViewGroup.LayoutParams.WRAP_CONTENT)
    }
  }

  companion object {
    private const val EXTRA_DEVICE = "EXTRA_DEVICE"

    /**
     * Stores the device as Serializable under EXTRA_DEVICE, where the device getter reads it back
     * after recreation.
     */
    fun newInstance(device: DeviceInfoData) =
        DeviceRemoveDialog().apply {
          arguments = Bundle().apply {
            putSerializable(EXTRA_DEVICE, device)
          }
        }
  }
}
