package ru.zallalin.androidmobile.ui.activities.settings.debug.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSettingsDebugBinding
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.ui.activities.settings.debug.DebugType
import ru.zallalin.androidmobile.ui.activities.settings.debug.ISettingsDebugActivity

/**
 * Debug menu: opens the environment and flag screens through the host activity.
 */
class SettingsDebugFragment : Fragment(R.layout.fragment_settings_debug) {

    private val viewBinding by viewBinding<FragmentSettingsDebugBinding>(CreateMethod.BIND)

    private var listener: ISettingsDebugActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsDebugActivity) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.textContainerFlavour.text = debugConfigHandler.environment.name

        viewBinding.llChangeFlavor.setOnClickListener {
            listener?.onDebugItemSelected(DebugType.MENU_ITEM_CHANGE_FLAVOR)
        }
        viewBinding.llChangeFlags.setOnClickListener {
            listener?.onDebugItemSelected(DebugType.MENU_ITEM_CHANGE_FLAGS)
        }
    }

    companion object {
        fun newInstance(): SettingsDebugFragment = SettingsDebugFragment()
    }
}
