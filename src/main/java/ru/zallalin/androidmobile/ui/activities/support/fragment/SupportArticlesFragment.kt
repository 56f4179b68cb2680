package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSupportArticlesBinding
import ru.zallalin.androidmobile.models.api_models.support.SectionData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.adapter.SupportTextAdapter
import ru.zallalin.androidmobile.ui.activities.support.decorator.DividerItemDecoratorSupport
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel

/**
 * The articles of one help section; an article opens its text.
 */
class SupportArticlesFragment : FragmentLoggerable(R.layout.fragment_support_articles) {

    private val viewModel: SupportViewModel by activityViewModels()
    private val viewBinding: FragmentSupportArticlesBinding by viewBinding(CreateMethod.BIND)
    private var listener: ISettingsSupportActivity? = null

    private val categoryTitle: String? by lazy { arguments?.getString(EXTRA_CATEGORY_TITLE) }
    private val section: SectionData? by lazy { arguments?.getParcelable(EXTRA_SECTION) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsSupportActivity
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SUPPORT, ScreenInfo.ScreenAttribute.ARTICLES)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.headerTitleView.text = categoryTitle
        viewBinding.header.headerBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.titleArticles.text = section?.section_title
        viewBinding.btnResolveProblem.setOnClickListener {
            listener?.onSelectedSendForm(SupportSendFormFragment.Type.ANOTHER_REASON)
        }
        viewBinding.listArticles.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoratorSupport(requireContext(), false))
        }
        viewModel.getArticles(section?.section_id).observe(viewLifecycleOwner) {
            when (it) {
                is ResultWrapper.Success -> viewBinding.listArticles.adapter =
                    SupportTextAdapter(it.value.data.orEmpty(), { article -> article.article_title }) { article ->
                        article.article_id?.let { id -> listener?.onSelectedArticle(id) }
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
        private const val EXTRA_CATEGORY_TITLE = "category_title"
        private const val EXTRA_SECTION = "section"

        fun newInstance(categoryTitle: String?, sectionData: SectionData): SupportArticlesFragment =
            SupportArticlesFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CATEGORY_TITLE, categoryTitle)
                    putParcelable(EXTRA_SECTION, sectionData)
                }
            }
    }
}
