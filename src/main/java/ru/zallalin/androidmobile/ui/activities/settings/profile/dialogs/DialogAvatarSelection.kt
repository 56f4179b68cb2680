/*
 * Shows a bottom sheet with a two-row, horizontally scrolling grid of avatars taken from the
 * activity's SettingsProfileUpdateViewModel, and highlights the avatar of the current profile
 * data. A tapped avatar comes back from SettingsAvatarsAdapter through onAvatarSelected and is
 * passed on to the Listener given to newInstance. The dialog itself writes nothing to the view
 * model. The adapter must be built in initAdapter before the observers start, since both observers
 * push into it through a nullable reference.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.DialogAvatarSelectionBinding
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsAvatarsAdapter
import ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels.SettingsProfileUpdateViewModel
import ru.zallalin.androidmobile.ui.elements.GridAllMarginDecoration

class DialogAvatarSelection : BottomSheetDialogFragment(), SettingsAvatarsAdapter.Listener {

    /**
     * BIND binds to the view already inflated in onCreateView instead of inflating its own layout.
     */
    private val viewBinding by viewBinding<DialogAvatarSelectionBinding>(CreateMethod.BIND)
    private val viewModel by activityViewModels<SettingsProfileUpdateViewModel>()
    /**
     * Set only by newInstance and kept outside the arguments bundle, then cleared when the view is
     * destroyed.
     */
    private var listener: Listener? = null
    private var avatarsAdapter: SettingsAvatarsAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_avatar_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initViews()

        // A null profile or avatar is passed on to the adapter as null.
        viewModel.getProfileData().observe(viewLifecycleOwner) {
            setAvatarSelected(it?.avatar)
        }
        viewModel.avatarList.observe(viewLifecycleOwner) {
            avatarsAdapter?.setData(data = it)
        }
    }

    private fun initViews() {
        viewBinding.apply {
            closeImageview.setOnClickListener { dismiss() }
            // Save only closes the sheet, because the choice was already reported to the listener
            // when the avatar was tapped.
            btnSave.setOnClickListener { dismiss() }
        }
    }

    private fun initAdapter() {
        avatarsAdapter = SettingsAvatarsAdapter(this@DialogAvatarSelection)
        GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)

        viewBinding.avatarListRecyclerview.apply {
            // With horizontal orientation the span count of 2 sets the number of rows, and items
            // run sideways.
            layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                GridAllMarginDecoration(
                    innerMarginRes = 12
                )
            )
            setHasFixedSize(true)
            adapter = avatarsAdapter
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onStart() {
        super.onStart()
        // The sheet container is looked up in onStart because the dialog's content exists by then,
        // and a dialog of another type or a missing container leaves the default behaviour.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet == null) return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val params = bottomSheet.layoutParams
        // Height follows the content, the sheet opens fully expanded, and skipCollapsed makes a
        // downward drag hide it instead of stopping at the peek height.
        params.height = WRAP_CONTENT
        behavior.state = STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    private fun setAvatarSelected(avatar: String?) {
        avatarsAdapter?.setAvatarSelected(avatar)
    }


    override fun onAvatarSelected(avatar: String) {
        listener?.onAvatarSelected(avatar = avatar)
    }

    fun interface Listener {
        fun onAvatarSelected(avatar: String)
    }

    companion object {
        fun newInstance(listener: Listener) =
            DialogAvatarSelection().apply {
                this.listener = listener
            }
    }
}
