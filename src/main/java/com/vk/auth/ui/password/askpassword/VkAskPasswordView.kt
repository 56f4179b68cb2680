/*
 * Renders the ask-password screen and forwards each user action to a VkAskPasswordPresenter that
 * it builds itself, with the hosting activity as router. Attaching the view to a window starts the
 * presenter and detaching stops it. setAskPasswordData hands the data on before choosing the
 * description text. The presenter calls back through the View methods to toggle progress on the
 * next button, show or clear the password error, and show or hide the user block. The
 * not-my-account dialog sends the chosen button back to the presenter.
 */
package com.vk.auth.ui.password.askpassword

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.client.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.ext.styledSak
import com.vk.superapp.utils.styledSak

@Suppress("ViewConstructor")
internal open class VkAskPasswordView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(ctx.styledSak(), attrs, defStyleAttr), VkAskPasswordContract.View {

    /**
     * Created in init and owned by this view; every click handler below calls into it.
     */
    private val presenter: VkAskPasswordPresenter

    private val nameView: TextView
    private val phoneView: TextView
    private val descriptionView: TextView
    private val errorView: TextView
    private val passwordView: VkAuthPasswordView
    /**
     * Built by the shared image factory; its view takes the place of the layout's avatar
     * placeholder.
     */
    private val avatarController: VKImageController<View>
    private val notMyAccountView: View
    private val nextButton: VkLoadingButton
    private val userGroup: Group

    init {
        // Inflating first, attached to this layout, lets the findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.vk_ask_password_layout, this, true)
        // Unwrap the context until the hosting activity, which acts as the router
        var activityContext = context
        while (activityContext !is FragmentActivity && activityContext is ContextWrapper) {
            activityContext = activityContext.baseContext
        }
        val activity = if (activityContext is FragmentActivity) activityContext else null
        // Requires the unwrapped context to be a FragmentActivity that implements Router;
        // otherwise the !! or the cast throws during construction.
        presenter = VkAskPasswordPresenter(context, this, activity!! as VkAskPasswordContract.Router)
        nameView = findViewById(R.id.name)
        phoneView = findViewById(R.id.phone)
        descriptionView = findViewById(R.id.description)
        errorView = findViewById(R.id.error_view)
        passwordView = findViewById(R.id.password_container)
        // The password field's action button leads to the forgot-password path.
        passwordView.setActionButtonClickListener({ presenter.onForgotPassword() }, true)
        avatarController = superappImage.factory.create(context)
        findViewById<VKPlaceholderView>(R.id.profile_avatar_placeholder).replaceWith(avatarController.view)
        notMyAccountView = findViewById(R.id.not_my_account)
        notMyAccountView.setOnClickListener { presenter.onNotMyAccountClick() }
        nextButton = findViewById(R.id.next)
        // The password is read at click time, so the presenter gets the field's current text.
        nextButton.setOnClickListener { presenter.onPasswordEntered(passwordView.getPassword()) }
        userGroup = findViewById(R.id.user_group)
    }

    /**
     * Presenter onAttach runs after the base attach, and onDetach below runs before the base
     * detach, so the presenter's active span lies within the view's time in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onAttach()
    }

    override fun onDetachedFromWindow() {
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(context)
    }

    /**
     * Passes the data to the presenter first, then picks the description: a login-based input
     * without a user gets the login-specific string, and every other input gets the generic one.
     */
    open fun setAskPasswordData(askPasswordData: VkAskPasswordData) {
        presenter.setAskPasswordData(askPasswordData)
        if (askPasswordData is VkAskPasswordForLoginData && askPasswordData.user == null) {
            val login = askPasswordData.login
            val text = context.getString(R.string.vk_connect_ask_password_by_email, login)
            val start = text.indexOf(login)
            val spannableString = SpannableString(text)
            spannableString.setSpan(ForegroundColorSpan(context.resolveColor(R.attr.vk_text_primary)), start, start + login.length, 0)
            descriptionView.text = spannableString
        } else {
            descriptionView.setText(R.string.vk_connect_ask_password_vkid)
        }
    }

    override fun showProgress() {
        nextButton.setLoading(true)
    }

    override fun hideProgress() {
        nextButton.setLoading(false)
    }

    /**
     * Marks the error in two ways, with visible text and the error background on the password
     * field; hideError reverses both.
     */
    override fun showError(text: String) {
        errorView.text = text
        errorView.setVisible()
        passwordView.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
    }

    override fun hideError() {
        errorView.setGone()
        passwordView.setPasswordBackgroundId(null)
    }

    override fun showErrorToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Fills the user block and makes its group visible; the not-my-account control is shown only
     * when canChangeAccount is true and is gone otherwise.
     */
    override fun showUser(fullName: String?, phone: String?, avatar: String?, canChangeAccount: Boolean) {
        nameView.text = fullName
        phoneView.text = VkPhoneFormatUtils.replacePhoneAsterisks(phone)
        avatarController.load(avatar, VkAuthViewUtils.createAvatarImageParams(context))
        userGroup.setVisible()

        notMyAccountView.setVisibleOrGone(canChangeAccount)
    }

    override fun showNotMyAccount() {
        val icon = AppCompatResources.getDrawable(context, R.drawable.vk_icon_new_logo_vk_56)?.apply {
            // mutate gives this drawable its own state, so tinting it leaves other drawables
            // loaded from the same resource unchanged.
            mutate()
            setTint(context.resolveColor(R.attr.vk_landing_primary_button_background))
        }
        val dialogDelegate = VkAuthModalDialogDelegate(SchemeStatSak.EventScreen.PARTIAL_EXPAND_HAVE_ACCOUNT, true)
        // One listener serves both buttons: it reports the action to the dialog delegate, then
        // negative leads to sign-up and positive to login-and-password entry; other values are
        // only reported.
        val onClickListener = ModalDialogInterface.OnClickListener { which ->
            dialogDelegate.onActionClick()
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    presenter.onSignUpClick()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    presenter.onEnterLoginPasswordClick()
                }
            }
        }
        ModalBottomSheet.Builder(context, dialogDelegate)
            .styledSak()
            .setIcon(icon)
            .setTitle(R.string.vk_connect_profile_exists_question_vkid)
            .setPositiveButton(R.string.vk_connect_profile_exists_yes, onClickListener)
            .setNegativeButton(R.string.vk_connect_profile_exists_no, onClickListener)
            .show("NotMyAccount")
    }

    /**
     * The not-my-account control is hidden separately, matching showUser, which sets it apart from
     * the group.
     */
    override fun hideUser() {
        userGroup.setGone()
        notMyAccountView.setGone()
    }

}
