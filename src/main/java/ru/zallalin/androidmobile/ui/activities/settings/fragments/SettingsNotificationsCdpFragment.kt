/*
 * Shows the user's CDP pull notifications in a list, using the list passed in the fragment
 * arguments or, when that is empty, loading it through the activity-scoped view model. Each time a
 * list is shown, the unwatched items are reported as watched. Deletes come back from the adapter
 * through onDeleteClick and are applied only after the server confirms them. Item clicks are
 * passed on to the host activity when it implements ISettingsNotificationsCdpListener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentSettingsNotificationsPullsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CDPPullData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsNotificationsCdpAdapter
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.TopFirstItemDecoration

class SettingsNotificationsCdpFragment :
    FragmentLoggerable(R.layout.fragment_settings_notifications_pulls),
    SettingsNotificationsCdpAdapter.ISettingsNotificationsCdpAdapterListener {

    interface ISettingsNotificationsCdpListener {
        fun onNotificationClick(cdp: CDPPullData?)
    }

    private var listener: ISettingsNotificationsCdpListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so item clicks are
        // silently dropped.
        listener = context as? ISettingsNotificationsCdpListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so the fragment stops holding on to the activity once detached.
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.SETTINGS,
            ScreenInfo.ScreenAttribute.NOTIFICATIONS
        )
    }

    companion object {
        private const val EXTRA_LIST_CDP = "EXTRA_LIST_CDP"
        fun newInstance(list: List<CDPPullData>) =
            SettingsNotificationsCdpFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied because the Bundle needs an ArrayList, whatever List
                    // implementation the caller passed.
                    putParcelableArrayList(EXTRA_LIST_CDP, ArrayList(list))
                }
            }
    }

    private val viewBinding: FragmentSettingsNotificationsPullsBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by activityViewModels()

    /** Pulls whose delete the server has confirmed; each answer drops them all from the list. */
    private val deletedPullIds = HashSet<String>()

    /**
     * Read once on first access. Missing arguments give an empty list, which makes onViewCreated
     * fetch the data instead.
     */
    private val notificationItems: List<CDPPullData> by lazy {
        arguments?.getParcelableArrayList(
            EXTRA_LIST_CDP
        ) ?: emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillHeader()
        // The shimmer runs until setRecyclerViewData hides it, whether the data came from the
        // arguments or from the request.
        viewBinding.shimmerView.startShimmer()
        viewBinding.shimmerView.visibility = View.VISIBLE
        if (notificationItems.isNotEmpty()) {
            setRecyclerViewData(notificationItems.toMutableList())
        } else {
            requestDataItems()
        }
    }

    private fun setRecyclerViewData(items: List<CDPPullData>?) {
        val binding = viewBinding
        binding.shimmerView.stopShimmer()
        binding.shimmerView.visibility = View.GONE
        binding.container.visibility = View.VISIBLE
        if (items?.isEmpty() == true) {
            binding.placeholderText.visibility = View.VISIBLE
            return
        }

        binding.notificationRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            itemAnimator = null
            // The decorations, the adapter and its first submitList run only while no decoration
            // is attached. A later call reuses the existing adapter and skips this block.
            if (itemDecorationCount == 0) {
                addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
                addItemDecoration(
                    TopFirstItemDecoration(
                        resources.getDimensionPixelSize(
                            R.dimen.device_list_top_padding
                        )
                    )
                )
                adapter =
                    SettingsNotificationsCdpAdapter(this@SettingsNotificationsCdpFragment).apply {
                        submitList(items)
                    }
            }
        }

        // Отметить уведомления, как прочитанные
        val idList = items?.filter { it.is_watched == false }?.mapNotNull { it.id }
        if (!idList.isNullOrEmpty()) {
            // The response is observed once and ignored, so the marking does not change what is
            // shown.
            observeOnce(
                viewModel.postCDPPullsWatched(idList), viewLifecycleOwner
            ) {}
        }
    }

    private fun requestDataItems() {
        with(viewModel) {
            // A plain observe, so each emission goes through setRecyclerViewData again, including
            // the mark-as-watched call.
            getCDPPulls().observe(viewLifecycleOwner) {
                setRecyclerViewData(it.items.toMutableList())
            }
        }
    }

    private fun fillHeader() {
        viewBinding.headerLayout.apply {
            headerTitleView.text =
                localizationHelper.getStringByResId(R.string.notifications_item_title)
            headerBackButton.setOnClickListener {
                // Back goes through the activity's dispatcher, so any registered back callbacks
                // run before the default behaviour.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onDeleteClick(pullId: String) {
        // The current list is captured before the delete request. Every pull deleted so far is
        // filtered out of it, so a delete answered while this one was pending stays removed.
        val oldList = (viewBinding.notificationRecyclerview.adapter as? SettingsNotificationsCdpAdapter)?.currentList

        viewModel.postCDPPullsDeleted(pullId).observe(viewLifecycleOwner) {
            // A false result leaves both the list and deletedPullIds unchanged.
            if (it) {
                deletedPullIds += pullId
                // With [a,b,c] on screen and deletes of a and b both pending, a's answer leaves
                // [b,c] and b's answer leaves [c].
                val data = oldList?.filter { cdp -> cdp.id !in deletedPullIds }
                (viewBinding.notificationRecyclerview.adapter as? SettingsNotificationsCdpAdapter)?.submitList(data)
                // The placeholder is shown once the last item goes, and the empty list stays
                // submitted.
                if (data.isNullOrEmpty()) {
                    viewBinding.placeholderText.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Forwarded only when the host registered as a listener in onAttach.
     */
    override fun onNotificationClick(cdp: CDPPullData) {
        listener?.onNotificationClick(cdp)
    }
}
