package com.vk.auth.loginconfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.superappImage

/**
 * The screen that asks the signed-in user to allow or deny a sign-in to the account elsewhere
 * (the request named by the notification's code).
 */
class VkLoginConfirmationFragment : LandingFragment<VkLoginConfirmationContract.Presenter>(),
    VkLoginConfirmationContract.View {

    override val eventScreen = SchemeStatSak.EventScreen.VKID_USER_CONFIRMATION

    private lateinit var progressView: View
    private lateinit var contentView: View
    private lateinit var statusView: View
    private lateinit var statusTextView: TextView
    private lateinit var statusButton: Button
    private lateinit var nameView: TextView
    private lateinit var cityView: TextView
    private lateinit var allowButton: Button
    private lateinit var denyButton: Button
    private lateinit var buttonProgress: View
    private lateinit var avatarController: VKImageController<View>
    private val infoAdapter = VkLoginConfirmationInfoAdapter()

    override fun createPresenter(savedInstanceState: Bundle?): VkLoginConfirmationContract.Presenter =
        VkLoginConfirmationPresenter(requireContext(), requireArguments().getInt(KEY_CODE))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_login_confirmation_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.login_confirmation_progress)
        contentView = view.findViewById(R.id.login_confirmation_content)
        statusView = view.findViewById(R.id.login_confirmation_status)
        statusTextView = view.findViewById(R.id.login_confirmation_status_text)
        statusButton = view.findViewById(R.id.login_confirmation_status_button)
        nameView = view.findViewById(R.id.login_confirmation_name)
        cityView = view.findViewById(R.id.login_confirmation_city)
        allowButton = view.findViewById(R.id.login_confirmation_allow)
        denyButton = view.findViewById(R.id.login_confirmation_deny)
        buttonProgress = view.findViewById(R.id.login_confirmation_button_progress)
        avatarController = superappImage.factory.create(requireContext())
        view.findViewById<VKPlaceholderView>(R.id.login_confirmation_avatar).replaceWith(avatarController.view)
        view.findViewById<RecyclerView>(R.id.login_confirmation_info).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = infoAdapter
        }
        allowButton.setOnClickListener { presenter.onAllowClicked() }
        denyButton.setOnClickListener { presenter.onDenyClicked() }
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) {
        allowButton.isEnabled = !lock
        denyButton.isEnabled = !lock
    }

    private fun showOnly(shown: View) {
        listOf(progressView, contentView, statusView).forEach { it.setVisibleOrGone(it == shown) }
    }

    override fun showScreenProgress() = showOnly(progressView)

    override fun showScreenContent() = showOnly(contentView)

    override fun showDataError() {
        showOnly(statusView)
        statusTextView.setText(R.string.vk_login_confirmation_data_error)
        statusButton.setText(R.string.vk_login_confirmation_retry)
        statusButton.setOnClickListener { presenter.onReloadDataClicked() }
    }

    override fun closeScreen() {
        requireActivity().onBackPressed()
    }

    override fun showUserInfo(avatarUrl: String?, username: String?, city: String?) {
        showOnly(contentView)
        avatarController.load(avatarUrl, VkAuthViewUtils.createAvatarImageParams(requireContext()))
        nameView.text = username
        cityView.text = city
        cityView.setVisibleOrGone(!city.isNullOrBlank())
    }

    override fun showDetailInfo(infoItems: List<VkLoginConfirmationContract.InfoItem>) {
        infoAdapter.updateApps(infoItems)
    }

    override fun showFullScreenStatus(statusType: VkLoginConfirmationStatusType) {
        showOnly(statusView)
        statusTextView.setText(
            when (statusType) {
                VkLoginConfirmationStatusType.SUCCESS_ALLOW -> R.string.vk_login_confirmation_success_allow
                VkLoginConfirmationStatusType.SUCCESS_DENY -> R.string.vk_login_confirmation_success_deny
                VkLoginConfirmationStatusType.ERROR_ALLOW, VkLoginConfirmationStatusType.ERROR_DENY -> R.string.vk_login_confirmation_error
                VkLoginConfirmationStatusType.ALREADY_ALLOWED -> R.string.vk_login_confirmation_already_allowed
                VkLoginConfirmationStatusType.ALREADY_DENIED -> R.string.vk_login_confirmation_already_denied
                VkLoginConfirmationStatusType.ALREADY_CONFIRMED -> R.string.vk_login_confirmation_already_confirmed
                VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION -> R.string.vk_login_confirmation_unknown
            }
        )
        val isError = statusType == VkLoginConfirmationStatusType.ERROR_ALLOW || statusType == VkLoginConfirmationStatusType.ERROR_DENY
        statusButton.setText(if (isError) R.string.vk_login_confirmation_retry else R.string.vk_login_confirmation_close)
        statusButton.setOnClickListener { presenter.onStatusButtonClicked(statusType) }
    }

    override fun showAllowButtonProgress() = showButtonProgress()

    override fun showDenyButtonProgress() = showButtonProgress()

    private fun showButtonProgress() {
        buttonProgress.setVisibleOrGone(true)
        setUiLocked(true)
    }

    override fun hideButtonProgress() {
        buttonProgress.setVisibleOrGone(false)
        setUiLocked(false)
    }

    companion object {
        private const val KEY_CODE = "code"

        fun createArgs(code: Int): Bundle = Bundle(1).apply { putInt(KEY_CODE, code) }
    }
}
