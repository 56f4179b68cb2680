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
import ru.zallalin.androidmobile.databinding.FragmentSupportSectionBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.support.CategoryData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.adapter.SupportTextAdapter
import ru.zallalin.androidmobile.ui.activities.support.decorator.DividerItemDecoratorSupport
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel

/**
 * The sections of one help category; a section opens its articles.
 */
class SupportSectionFragment : FragmentLoggerable(R.layout.fragment_support_section) {

    private val viewModel: SupportViewModel by activityViewModels()
    private val viewBinding: FragmentSupportSectionBinding by viewBinding(CreateMethod.BIND)
    private var listener: ISettingsSupportActivity? = null

    private val category: CategoryData? by lazy { arguments?.getParcelable(EXTRA_CATEGORY) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsSupportActivity
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SUPPORT, ScreenInfo.ScreenAttribute.SECTION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.headerTitleView.text = localizationHelper.getStringByResId(R.string.support_title_btn)
        viewBinding.header.headerBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.titleSection.text = category?.category_title
        viewBinding.btnResolveProblem.setOnClickListener {
            listener?.onSelectedSendForm(SupportSendFormFragment.Type.ANOTHER_REASON)
        }
        viewBinding.listSection.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoratorSupport(requireContext(), false))
        }
        viewModel.getSections(category?.category_id).observe(viewLifecycleOwner) {
            when (it) {
                is ResultWrapper.Success -> viewBinding.listSection.adapter =
                    SupportTextAdapter(it.value.data.orEmpty(), { section -> section.section_title }) { section ->
                        listener?.onSelectedArticles(category?.category_title, section)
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
        private const val EXTRA_CATEGORY = "category"

        fun newInstance(category: CategoryData): SupportSectionFragment =
            SupportSectionFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_CATEGORY, category) }
            }
    }
}
