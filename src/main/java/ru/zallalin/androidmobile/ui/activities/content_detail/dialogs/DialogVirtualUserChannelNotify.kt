/*
 * Bottom sheet that lets a virtual user choose whether to log in, and reports the choice to a
 * Listener found in onAttach. onCreateView inflates the layout by hand, and viewBinding binds to
 * that view. OK calls onVirtualUserLogin and Cancel calls onVirtualUserCancelLogin, each followed
 * by dismiss. Closing the sheet with the back button or an outside touch goes through onCancel,
 * which also reports a cancel.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetVirtualUserChannelNotifyBinding

class DialogVirtualUserChannelNotify : BottomSheetDialogFragment() {
  private val viewBinding: FragmentModalBottomSheetVirtualUserChannelNotifyBinding by viewBinding(CreateMethod.BIND)

  interface Listener {
    fun onVirtualUserLogin()
    fun onVirtualUserCancelLogin()
  }

  private var listener: Listener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Listener) {
      listener = context
    }
    // This check runs after the context check, so a parent fragment that is a Listener replaces an
    // activity listener.
    if (parentFragment is Listener) {
      listener = parentFragment as? Listener
    }
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_modal_bottom_sheet_virtual_user_channel_notify, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewBinding.bottomsheetButtonOk.setOnClickListener {
      listener?.onVirtualUserLogin()
      dismiss()
    }
    viewBinding.bottomsheetButtonCancel.setOnClickListener {
      // dismiss() does not invoke onCancel, so this button reports the cancel only once.
      listener?.onVirtualUserCancelLogin()
      dismiss()
    }
  }

  /**
   * Runs when the dialog is canceled, for example by back press or outside touch, not when
   * dismiss() is called.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    listener?.onVirtualUserCancelLogin()
  }

  companion object {
    fun newInstance(): DialogVirtualUserChannelNotify {
      return DialogVirtualUserChannelNotify()
    }

    const val TAG = "DialogVirtualUserChannelNotify"
  }
}
