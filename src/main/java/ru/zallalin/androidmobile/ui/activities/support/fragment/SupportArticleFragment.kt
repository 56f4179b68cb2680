package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSupportArticleBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel

/**
 * One help article (its HTML); "no" under it offers the letter form.
 */
class SupportArticleFragment : FragmentLoggerable(R.layout.fragment_support_article) {

    private val viewModel: SupportViewModel by activityViewModels()
    private val viewBinding: FragmentSupportArticleBinding by viewBinding(CreateMethod.BIND)
    private var listener: ISettingsSupportActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsSupportActivity
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SUPPORT, ScreenInfo.ScreenAttribute.ARTICLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.headerTitleView.text = localizationHelper.getStringByResId(R.string.support_title_btn)
        viewBinding.header.headerBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.btnLike.setOnClickListener { viewBinding.likeBlock.isVisible = false }
        viewBinding.btnDislike.setOnClickListener {
            viewBinding.likeBlock.isVisible = false
            listener?.onSelectedSendForm(SupportSendFormFragment.Type.ANOTHER_REASON)
        }

        viewBinding.blockProgressArticle.isVisible = true
        viewModel.getArticle(arguments?.getInt(EXTRA_ARTICLE_ID)).observe(viewLifecycleOwner) {
            viewBinding.blockProgressArticle.isVisible = false
            when (it) {
                is ResultWrapper.Success -> {
                    viewBinding.titleArticle.text = it.value.data?.article_title
                    viewBinding.webArticleContent.loadDataWithBaseURL(
                        null, it.value.data?.article_content.orEmpty(), "text/html", "UTF-8", null
                    )
                }
                is ResultWrapper.GenericError -> listener?.openApiError(true, it.error?.let { error ->
                    EnumServerResponse.getHelp(error.code.toString())
                } ?: EnumServerResponse.OMNIDESK_API_ERROR)
                is ResultWrapper.NetworkError -> listener?.openApiError(true, EnumServerResponse.OMNIDESK_API_ERROR)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        private const val EXTRA_ARTICLE_ID = "article_id"

        fun newInstance(articleId: Int): SupportArticleFragment =
            SupportArticleFragment().apply {
                arguments = Bundle().apply { putInt(EXTRA_ARTICLE_ID, articleId) }
            }
    }
}
