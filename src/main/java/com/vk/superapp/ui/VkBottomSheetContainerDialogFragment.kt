package com.vk.superapp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that shows another fragment ([childFragment]) as its content.
 */
abstract class VkBottomSheetContainerDialogFragment : BottomSheetDialogFragment() {

    protected abstract val childFragment: Fragment

    protected abstract fun createChildFragment(): Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = FrameLayout(inflater.context).apply { id = R.id.vk_bottom_sheet_content }
        if (childFragmentManager.findFragmentById(content.id) == null) {
            childFragmentManager.beginTransaction()
                .add(content.id, childFragment)
                .commit()
        }
        return content
    }
}
