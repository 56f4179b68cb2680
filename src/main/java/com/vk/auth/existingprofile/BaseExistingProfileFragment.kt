/*
 * Base screen that shows an already existing profile and lets the user log in as it or decline it.
 * Screen data comes in the argument bundle built by createArgs and is read in onCreate;
 * createPresenter hands it to ExistingProfilePresenter. onViewCreated binds the avatar, name and
 * both buttons, then lets the subclass bind its own views and fill them from the profile, and
 * attaches the presenter last. onDestroy undoes this in the other order. Subclasses choose the
 * layout and the analytics screen.
 */
package com.vk.auth.existingprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.superappImage

abstract class BaseExistingProfileFragment : LandingFragment<ExistingProfilePresenter>(), ExistingProfileView {

    companion object {
        fun createArgs(data: VkExistingProfileScreenData): Bundle {
            val bundle = Bundle(1)
            // This key must match the one read in onCreate.
            bundle.putParcelable("screen_data", data)
            return bundle
        }
    }

    protected lateinit var data: VkExistingProfileScreenData
    protected lateinit var avatarController: VKImageController<View>
    protected lateinit var nameView: TextView
    protected lateinit var notMyAccountButton: View
    protected lateinit var loginButton: VkLoadingButton

    protected abstract var contentLayoutId: Int
    protected abstract var askPassword: Boolean

    protected abstract fun initAdditionalViews(view: View, savedInstanceState: Bundle?)
    protected abstract fun detachAdditionalViews()
    protected abstract fun fillFromProfileInfo()

    abstract override val eventScreen: SchemeStatSak.EventScreen

    private fun onLoginButtonClicked(view: View) {
        presenter.onLoginClick()
    }

    private fun onNotMyAccountButtonClicked(view: View) {
        presenter.onNotMyAccountClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val argDataOpt: VkExistingProfileScreenData? = arguments?.getParcelable("screen_data")
        // A missing or wrongly typed argument throws here, so the fragment has to be created with
        // the bundle from createArgs.
        val argData = argDataOpt!!
        // createPresenter reads data, so data is set before super.onCreate; reading the lateinit
        // any earlier would throw.
        data = argData
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout comes from the subclass through contentLayoutId.
        return makeScrollable(inflater, container, contentLayoutId)
    }

    override fun onDestroy() {
        // The subclass releases its listeners first, then the presenter is detached.
        detachAdditionalViews()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatarPlaceholder = view.findViewById<VKPlaceholderView>(R.id.existing_profile_avatar_placeholder)
        nameView = view.findViewById(R.id.name)
        notMyAccountButton = view.findViewById(R.id.not_my_account)
        loginButton = view.findViewById(R.id.continue_btn)
        avatarController = superappImage.factory.create(requireContext())
        // The image controller's view takes the placeholder's spot in the layout.
        avatarPlaceholder.replaceWith(avatarController.view)
        loginButton.setOnClickListener(this::onLoginButtonClicked)
        notMyAccountButton.setOnClickListener(this::onNotMyAccountButtonClicked)
        // Subclass views must be bound before fillFromProfileInfo uses them.
        initAdditionalViews(view, savedInstanceState)
        fillFromProfileInfo()
        // The presenter is attached only after every view is initialized, so its callbacks can
        // touch any of them.
        presenter.attachView(this)
    }

    override fun setLoginButtonLocked(lock: Boolean) {
        // When lock is true, the button is disabled.
        loginButton.setEnabled(!lock)
    }

    /**
     * Empty by default; the password subclass overrides this and setUiLocked.
     */
    override fun fillLoginAndPassword(login: String, password: String?) {}

    override fun setUiLocked(lock: Boolean) {}

    override fun createPresenter(savedInstanceState: Bundle?): ExistingProfilePresenter {
        return ExistingProfilePresenter(data)
    }

}
