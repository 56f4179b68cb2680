package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSupportApiErrorBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity

/**
 * Support error screen: the error's text and the support address to write to. When the support
 * service itself failed (isApi), the letter form is not offered.
 */
class SupportApiErrorFragment : FragmentLoggerable(R.layout.fragment_support_api_error) {

    private val viewBinding: FragmentSupportApiErrorBinding by viewBinding(CreateMethod.BIND)
    private var listener: ISettingsSupportActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsSupportActivity
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SUPPORT, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isApi = arguments?.getBoolean(EXTRA_IS_API) ?: true
        val response = arguments?.getSerializable(EXTRA_RESPONSE) as? EnumServerResponse

        viewBinding.header.headerTitleView.text = localizationHelper.getStringByResId(R.string.support_title_btn)
        viewBinding.header.headerBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.titleSupport.text = localizationHelper.getStringByResId(response?.resId ?: R.string.error_api_support)

        val email = getString(R.string.support_email)
        viewBinding.btnEmail.text = email
        viewBinding.btnEmail.setOnClickListener {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
        }

        viewBinding.blockBtn.isVisible = !isApi
        viewBinding.btnResolveProblem.setOnClickListener {
            listener?.onSelectedSendForm(SupportSendFormFragment.Type.ANOTHER_REASON)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        private const val EXTRA_IS_API = "is_api"
        private const val EXTRA_RESPONSE = "response"

        fun newInstance(isApi: Boolean, response: EnumServerResponse?): SupportApiErrorFragment =
            SupportApiErrorFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_API, isApi)
                    putSerializable(EXTRA_RESPONSE, response)
                }
            }
    }
}
