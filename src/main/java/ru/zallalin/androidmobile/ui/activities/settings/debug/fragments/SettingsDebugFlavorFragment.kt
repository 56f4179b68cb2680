/*
 * Shows a debug screen that lists the available environments with the current one preselected.
 * Items can be swiped to edit or delete them, and there are buttons to save the selection or add a
 * new environment. onAttach stores the host activity as the listener if it implements
 * ISettingsDebugActivity. onViewCreated then builds the header and the list. Save sends the
 * adapter's selected item to that listener, and add calls it with null.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsDebugFlavorBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.settings.debug.ISettingsDebugActivity
import ru.zallalin.androidmobile.ui.activities.settings.debug.SwipeDebugHelper
import ru.zallalin.androidmobile.ui.activities.settings.debug.adapters.SettingsDebugFlavorAdapter
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppDebugSettingsViewModel

class SettingsDebugFlavorFragment : Fragment(R.layout.fragment_settings_debug_flavor) {

    private val viewBinding by viewBinding<FragmentSettingsDebugFlavorBinding>(CreateMethod.BIND)

    private val viewModel by activityViewModels<AppDebugSettingsViewModel>()

    /**
     * Set only when the host context implements ISettingsDebugActivity. If it stays null, the save
     * and add handlers do nothing because they use safe calls.
     */
    private var listener: ISettingsDebugActivity? = null

    /**
     * Kept as a field so the swipe buttons and the save handler all use the adapter created in
     * fillContent.
     */
    private var adapterDebug: SettingsDebugFlavorAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsDebugActivity) {
            listener = context
        }
    }

    /**
     * onAttach runs before this, so listener is already set when fillContent passes it to the
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        fillContent()
    }

    private fun fillHeader() {
        viewBinding.headerDebugInterface.headerBackButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.headerDebugInterface.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.debug_title_btn_version)
    }

    private fun fillContent() {
        // The current environment becomes the adapter's defaultItem, and availableEnvironments
        // fills the rows.
        val environment = debugConfigHandler.environment

        adapterDebug = SettingsDebugFlavorAdapter(
            defaultItem = environment,
            listener = listener
        ).also {
            it.setData(debugConfigHandler.availableEnvironments)
        }

        viewBinding.debugRecyclerView.apply {
            val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            layoutManager = lm
            val dividerItemDecoration = DividerItemDecoration(context, lm.orientation)

            // If the drawable cannot be resolved, the decoration keeps its default divider.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.layer_decorator_support,
                null
            )?.let {
                dividerItemDecoration.setDrawable(it)
            }

            addItemDecoration(dividerItemDecoration)
            adapter = adapterDebug
        }
        // Swipe actions on list items: edit and delete
        val swipeHelper = object : SwipeDebugHelper(viewBinding.debugRecyclerView) {}
        swipeHelper.addButton(
            SwipeDebugHelper.UnderlayButton(
                requireContext(),
                R.drawable.ic_edit,
                Color.GREEN,
                clickListener = {
                    adapterDebug?.editItem(it)
                },
            )
        )
        swipeHelper.addButton(
            SwipeDebugHelper.UnderlayButton(
                requireContext(),
                R.drawable.ic_device_delete_new,
                Color.RED,
                clickListener = {
                    adapterDebug?.deleteItem(it)
                },
            )
        )

        viewBinding.saveButton.setOnClickListener {
            // The selected item may be null and is passed on unchanged.
            listener?.onDebugFavorSelected(adapterDebug?.getSelectedItem())
        }

        viewBinding.addButton.setOnClickListener {
            // Passes null rather than an existing environment.
            listener?.onDebugAddEnvironment(null)
        }
    }

    companion object {

        /**
         * Takes no arguments and sets no bundle. The screen reads its data from debugConfigHandler
         * when the view is created.
         */
        fun newInstance(): SettingsDebugFlavorFragment = SettingsDebugFlavorFragment()
    }
}
