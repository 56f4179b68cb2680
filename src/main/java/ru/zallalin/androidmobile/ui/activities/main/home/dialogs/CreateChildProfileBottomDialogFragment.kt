/*
 * Bottom sheet that asks the user to confirm creating a child profile. onAttach looks up the
 * confirmation listener, first on the host context and then on the parent fragment. onDetach
 * clears it, so the sheet keeps no reference to its host. When the view is created, a popup-view
 * analytics event is sent. Close and cancel only dismiss, while OK calls onProfileCreateChild and
 * then dismisses.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetCreateChildProfileBinding
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class CreateChildProfileBottomDialogFragment : BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_create_child_profile)
{
  private val viewBinding: FragmentModalBottomSheetCreateChildProfileBinding by viewBinding(CreateMethod.BIND)

  // Listener notified when the user confirms creating a child profile
  private var listener : IDialogCreateChild? = null
  interface IDialogCreateChild
  {
    fun onProfileCreateChild() // Creating a child profile
  }

  companion object
  {
    const val TAG = "ModalBottomSheet"
    fun newInstance() = CreateChildProfileBottomDialogFragment()
  }

  override fun onAttach(context: Context)
  {
    super.onAttach(context)

    // The context is checked first, so if both the activity and the parent fragment implement the
    // interface, the activity wins. If neither does, listener stays null and OK only dismisses.
    if (context is IDialogCreateChild)
      listener = context
    else if (parentFragment is IDialogCreateChild)
      listener = (parentFragment as? IDialogCreateChild)
  }

  override fun onDetach()
  {
    super.onDetach()
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    analytics.sendPopupView(viewBinding.root.block)

    viewBinding.closeButton.setOnClickListener {
      dismiss()
    }

    // Cancel button
    viewBinding.bottomsheetButtonCancel.setOnClickListener {
      dismiss()
    }

    // OK button
    viewBinding.bottomsheetButtonOk.setOnClickListener {
      // The callback runs before dismiss, while the fragment is still attached and listener has
      // not yet been cleared by onDetach.
      listener?.onProfileCreateChild()
      dismiss()
    }
  }
}
