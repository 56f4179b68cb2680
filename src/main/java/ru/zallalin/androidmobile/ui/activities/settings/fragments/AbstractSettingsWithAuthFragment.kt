/*
 * Shows either a subclass's settings content or a login screen, depending on whether the user is
 * authorized. When the view is created it takes the container from the layout, picks up the host
 * activity as listener, gets the activity-scoped SettingsViewModel and rebuilds the content on
 * every wasAuthorized emission, plus once straight away. Rebuilding clears the container, then
 * either adds the view from fillMainView or puts one of two auth fragments into it, chosen by an
 * experiment flag. Subclasses build their rows with the create* helpers.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.databinding.FragmentSettingsNeedAuthParentBinding
import ru.zallalin.androidmobile.databinding.ItemSettingsFragmentAccountBinding
import ru.zallalin.androidmobile.databinding.ItemSettingsFragmentBillingBinding
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.ui.activities.settings.ISettingsActivity
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.viewmodels.SettingsViewModel

abstract class AbstractSettingsWithAuthFragment : AbstractLoggerableFragment(
    contentLayoutId = R.layout.fragment_settings_need_auth_parent
) {

    /**
     * BIND attaches to the view already inflated from the contentLayoutId passed to the parent
     * constructor.
     */
    private val viewBinding by viewBinding<FragmentSettingsNeedAuthParentBinding>(CreateMethod.BIND)

    private var fragmentContainer: FrameLayout? = null

    var settingsListener: ISettingsActivity? = null
    protected lateinit var vmSettings: SettingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentContainer = viewBinding.fragmentContainer

        // Stays null when the host does not implement ISettingsActivity, because the as? cast
        // returns null instead of throwing.
        settingsListener = context as? ISettingsActivity

        // Scoping to the activity lets every fragment of this activity share one view model and
        // its wasAuthorized state.
        vmSettings = ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
        // The emitted value is ignored; each emission triggers a full rebuild.
        vmSettings.wasAuthorized.observe(viewLifecycleOwner, {  fillView() })

        fillView()
    }

    /**
     * Inflated with a null parent, so the caller must add the returned row to a container itself.
     */
    protected fun createParamsRow(name: String, desc: String, contentDescription: String? = null): View {
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.item_settings_fragment_billing, null)
        val vb = ItemSettingsFragmentBillingBinding.bind(root)
        vb.rowName.text = name
        vb.rowContent.text = desc
        vb.rowContent.visibility = View.VISIBLE
        vb.rowPasswordStars.visibility = View.GONE
        vb.rowContent.contentDescription = contentDescription
        return root
    }

    protected fun createParamsRowAccount(name: String, desc: String, contentDescription: String? = null): View {
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.item_settings_fragment_account, null)
        val vb = ItemSettingsFragmentAccountBinding.bind(root)
        vb.rowName.text = name
        vb.rowContent.text = desc
        vb.rowContent.visibility = View.VISIBLE
        vb.rowPasswordStars.visibility = View.GONE
        vb.rowContent.contentDescription = contentDescription
        return root
    }

    /**
     * Hides the content text and shows the stars view instead, so no value is displayed.
     */
    protected fun createPasswordRow(name: String): View {
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.item_settings_fragment_account, null)
        val vb = ItemSettingsFragmentAccountBinding.bind(root)
        vb.rowName.text = name
        vb.rowContent.visibility = View.GONE
        vb.rowPasswordStars.visibility = View.VISIBLE
        return root
    }

    /**
     * Passed to SettingsAuthFragment only in the branch without the new QR flow.
     */
    @get:StringRes
    abstract val authDescription: Int

    protected fun refreshView() {
        fillView()
    }

    private fun fillView() {
        // Clearing first keeps repeated rebuilds from stacking several main views.
        fragmentContainer?.removeAllViews()
        if (AuthorizationInfo.isUserAuthorized()) {
            inflateMainView()
        } else {
            if (experimentsHandler.isNewQrAuthorization()) {
                replaceFragment(SettingsAuthV2Fragment.newInstance(), R.id.fragment_container)
            } else {
                replaceFragment(SettingsAuthFragment.newInstance(authDescription), R.id.fragment_container)
            }
        }
    }

    private fun inflateMainView() {
        fragmentContainer?.addView(fillMainView())
    }

    /**
     * Called on every rebuild while authorized, so it must return a new view that has no parent
     * yet.
     */
    abstract fun fillMainView(): View
}
