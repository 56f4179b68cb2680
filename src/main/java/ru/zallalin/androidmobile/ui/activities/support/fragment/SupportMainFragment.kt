package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSupportMainBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.support.TicketData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.adapter.SupportTextAdapter
import ru.zallalin.androidmobile.ui.activities.support.decorator.DividerItemDecoratorSupport
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel

/**
 * Support start screen: the user's recent requests and the button to the help categories. A
 * ticket given to the activity at start (activeTicket) opens its chat.
 */
class SupportMainFragment : FragmentLoggerable(R.layout.fragment_support_main) {

    private val viewModel: SupportViewModel by activityViewModels()
    private val viewBinding: FragmentSupportMainBinding by viewBinding(CreateMethod.BIND)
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
        with(viewBinding.header) {
            titleTextView.text = localizationHelper.getStringByResId(R.string.title_main_support)
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        viewBinding.btnResolveProblem.setOnClickListener { listener?.openCategories() }
        viewBinding.listRecentRequest.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoratorSupport(requireContext(), false))
        }
        viewModel.tickets.observe(viewLifecycleOwner) { showTickets(it.data.orEmpty()) }
        loadTickets()
    }

    private fun loadTickets() {
        showShimmer(true)
        viewModel.listAllTickets.observe(viewLifecycleOwner) {
            showShimmer(false)
            when (it) {
                is ResultWrapper.Success -> {
                    viewModel.setTickets(it.value)
                    val active = viewModel.activeTicket
                    it.value.data?.firstOrNull { ticket -> ticket.case_id == active }?.let { ticket ->
                        viewModel.setActiveTicket(0)
                        listener?.onSelectedChat(ticket)
                    }
                }
                is ResultWrapper.GenericError -> listener?.openApiError(true, it.error?.let { error ->
                    EnumServerResponse.getHelp(error.code.toString())
                } ?: EnumServerResponse.OMNIDESK_API_ERROR)
                is ResultWrapper.NetworkError -> listener?.openApiError(true, EnumServerResponse.OMNIDESK_API_ERROR)
            }
        }
    }

    private fun showTickets(tickets: List<TicketData>) {
        viewBinding.emptyBlock.isVisible = tickets.isEmpty()
        viewBinding.listRecentRequest.isVisible = tickets.isNotEmpty()
        viewBinding.listRecentRequest.adapter = SupportTextAdapter(tickets, { it.subject }) {
            listener?.onSelectedChat(it)
        }
    }

    private fun showShimmer(isShow: Boolean) {
        viewBinding.frameShimmerView.isVisible = isShow
        viewBinding.contentBlock.isVisible = !isShow
        if (isShow) viewBinding.shimmerView.showShimmer(true) else viewBinding.shimmerView.hideShimmer()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        fun newInstance(): SupportMainFragment = SupportMainFragment()
    }
}
