package com.vk.search

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.search.view.VkPeopleSearchParamsView

/**
 * The people search's filters in a bottom sheet, closed once they are applied.
 */
class VkSearchParamsDialogSheet(
    private val activity: Activity,
    private val paramsView: VkPeopleSearchParamsView
) {

    fun show(fragmentManager: FragmentManager) {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(paramsView)
        paramsView.onApplied = dialog::dismiss
        dialog.show()
    }
}
