/*
 * Bottom sheet that tells the user the profile limit has been reached and offers to open settings.
 * The Listener comes through newInstance and is kept in a plain field rather than looked up from
 * the host. onCreateView inflates the layout, and the viewBinding delegate binds to that view.
 * onViewCreated sends a popup-view analytics event and wires the close, cancel and OK buttons; OK
 * calls navigateToSettings before dismissing.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetMaxProfilesBinding

class MaxProfilesBottomDialogFragment : BottomSheetDialogFragment()
{
  /**
   * CreateMethod.BIND binds to the view returned by onCreateView, so that method has to inflate
   * this same layout.
   */
  private val viewBinding: FragmentModalBottomSheetMaxProfilesBinding by viewBinding(CreateMethod.BIND)

  private var listener : Listener? = null
  interface Listener
  {
    fun navigateToSettings()
  }
  
  companion object
  {
    const val TAG = "ModalBottomSheet"

    fun newInstance(listener: Listener): MaxProfilesBottomDialogFragment
    {
      val dialogFragment = MaxProfilesBottomDialogFragment()
      // Pass the Listener to the Dialog
      dialogFragment.listener = listener
      return dialogFragment
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_modal_bottom_sheet_max_profiles, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    analytics.sendPopupView(viewBinding.root.block)

    viewBinding.closeButton.setOnClickListener {
      dismiss()
    }

    // Cancel button
    viewBinding.buttonCancel.setOnClickListener {
      dismiss()
    }

    // OK button
    viewBinding.buttonOk.setOnClickListener {
      // With no listener set, OK only dismisses the sheet.
      listener?.navigateToSettings()
      dismiss()
    }
  }
}
