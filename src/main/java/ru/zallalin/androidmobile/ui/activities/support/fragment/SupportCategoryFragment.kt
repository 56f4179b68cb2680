/*
 * Shows the support category list: on view creation it observes the activity-scoped
 * SupportViewModel's categories LiveData and fills a vertical RecyclerView with a
 * SupportCategoryAdapter. Failures are mapped to an EnumServerResponse and routed through
 * onValidationResult. That method either asks the host activity to open an error screen or, for
 * INTERNAL_ERROR, shows a placeholder row. Host calls go through a listener set in onAttach and
 * cleared in onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSupportCategoryBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.support.CategoryData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.adapter.SupportCategoryAdapter
import ru.zallalin.androidmobile.ui.activities.support.decorator.DividerItemDecoratorSupport
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult

class SupportCategoryFragment : FragmentLoggerable(R.layout.fragment_support_category),
    SupportCategoryAdapter.IRaSupportCategories, IValidationServerResult<EnumServerResponse> {

    /**
     * Null when the host activity does not implement ISettingsSupportActivity, because of the safe
     * cast in onAttach; error and selection callbacks are then silently dropped.
     */
    private var listener: ISettingsSupportActivity? = null
    /**
     * activityViewModels shares one SupportViewModel with the host activity, so categories it
     * holds outlive a recreated fragment view.
     */
    private val viewModel: SupportViewModel by activityViewModels()


    private val viewBinding: FragmentSupportCategoryBinding by viewBinding(CreateMethod.BIND)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsSupportActivity
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SUPPORT,
                ScreenInfo.ScreenAttribute.CATEGORY,
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not duplicated when the view is created again.
        getCategories()
    }

    private fun initView() {
        viewBinding.listCategory.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoratorSupport(requireContext(), false))
        }
        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.support_title_btn)
        viewBinding.header.headerBackButton.setOnClickListener {
            // Going through the dispatcher lets any back callbacks registered by the activity run,
            // as with the system back gesture.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun getCategories() {
        viewModel.categories.observe(viewLifecycleOwner) { resultWrapper ->
            when (resultWrapper) {
                is ResultWrapper.Success -> {
                    // A null data list gives an empty adapter instead of leaving the previous
                    // adapter in place.
                    viewBinding.listCategory.adapter =
                        SupportCategoryAdapter(resultWrapper.value.data ?: emptyList(), this)
                }

                is ResultWrapper.GenericError -> {
                    // A GenericError without an error body is ignored: no error screen is opened
                    // and the list is left as it was.
                    resultWrapper.error?.let { data ->
                        onValidationResult(
                            EnumServerResponse.getHelp(
                                data.code.toString()
                            )
                        )
                    }
                }

                is ResultWrapper.NetworkError -> {
                    // A network failure is handled exactly like an API error.
                    onValidationResult(EnumServerResponse.OMNIDESK_API_ERROR)
                }
            }
        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        // The Boolean passed to openApiError is true for API errors and unmatched codes, and false
        // only for the rate-limit case; its meaning is decided by the host.
        when (result) {
            EnumServerResponse.OMNIDESK_API_ERROR -> listener?.openApiError(
                true,
                result
            )

            EnumServerResponse.OMNIDESK_RATE_LIMIT_ERROR -> listener?.openApiError(
                false,
                result
            )

            // Instead of leaving the screen, shows one row with the localized empty text and
            // reveals blockBtn.
            EnumServerResponse.INTERNAL_ERROR -> {
                val emptyData = blockNotFoundCategories()
                viewBinding.listCategory.adapter = SupportCategoryAdapter(emptyData, this)
                viewBinding.blockBtn.visibility = View.VISIBLE
            }

            else -> listener?.openApiError(true)
        }
    }

    /**
     * The single row has only a title; its id, active flag and dates are null, so any code reading
     * them from this row must handle null.
     */
    private fun blockNotFoundCategories(): MutableList<CategoryData> {
        return mutableListOf<CategoryData>().apply {
            add(
                CategoryData(
                    active = null,
                    category_id = null,
                    category_title = localizationHelper.getStringByResId(R.string.text_empty_block_articles_support),
                    created_at = null,
                    updated_at = null,
                )
            )
        }
    }

    override fun onSelectedCategory(category: CategoryData) {
        listener?.onSelectedCategory(category)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to an activity it is no longer attached to.
        listener = null
    }

    companion object {
        fun newInstance(): SupportCategoryFragment {
            return SupportCategoryFragment()
        }
    }
}
