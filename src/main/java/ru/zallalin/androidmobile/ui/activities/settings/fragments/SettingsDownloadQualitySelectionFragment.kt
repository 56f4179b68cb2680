/*
 * Shows the available download qualities, marks the one held by the activity-scoped view model,
 * and writes the user's pick back to it. Each time the observed quality changes, the list and
 * adapter are rebuilt and the local selection is reset to that value. Taps only change the local
 * selection; the view model is updated only when save is pressed, after which the screen goes
 * back.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.databinding.FragmentSettingsDownloadQualitySelectionBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDownloadQualityAdapter
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppSettingsViewModel

class SettingsDownloadQualitySelectionFragment : FragmentLoggerable(R.layout.fragment_settings_download_quality_selection) {

    private val viewBinding by viewBinding(FragmentSettingsDownloadQualitySelectionBinding::class.java)
    private val viewModel by activityViewModels<AppSettingsViewModel>()

    /**
     * Holds the pending choice between taps and saving; while it is null, saving just leaves
     * without writing anything.
     */
    internal var selected: VideoTrackItem? = null


    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.SETTINGS_DOWNLOAD_QUALITY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            header.apply {
                headerBackButton.setOnClickListener { activity?.onBackPressed() }
                headerTitleView.setTextLocalized(R.string.settings_download_quality_selection_title)
            }
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(
                    DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL).apply {
                        ResourcesCompat
                            .getDrawable(resources, R.drawable.layer_decorator_support, null)
                            ?.let {
                                setDrawable(it)
                            }
                    }
                )
                // With no item animator, the rows re-bind without change animations when the
                // selection moves between them.
                itemAnimator = null
            }
            setQualitiesAdapter()
            saveButton.setOnClickListener { onSaveQuality() }
        }
    }

    private fun setQualitiesAdapter() {
        // Bound to the view lifecycle, so the observer stops when the view is destroyed and is
        // registered again if the view is recreated.
        viewModel.downloadQuality.observe(viewLifecycleOwner) { item ->
            selected = item
            VideoTrackItem.getAvailableDownloadQualities().apply {
                // Rows are flagged by equality with the current quality, so if that quality is not
                // among the available ones, no row starts selected.
                val list = this.map { SettingsDownloadQualityAdapter.DownloadVideoTrackItem(it, it == selected) }
                viewBinding.recyclerView.apply {
                    adapter = SettingsDownloadQualityAdapter(object : SettingsDownloadQualityAdapter.Listener {
                        override fun onDownloadQualityClicked(item: SettingsDownloadQualityAdapter.DownloadVideoTrackItem) {
                            // The flags are changed in place on the same list the adapter holds,
                            // so only the old and new positions need notifying. For example, with
                            // row 0 selected, tapping row 2 clears row 0, sets row 2, and
                            // refreshes both.
                            val currentIndex = list.indexOfFirst { it.isSelected }
                            val newIndex = list.indexOf(item)
                            if (currentIndex != -1) {
                                list[currentIndex].isSelected = false
                            }
                            list[newIndex].isSelected = true
                            this@apply.adapter?.notifyItemChanged(currentIndex)
                            this@apply.adapter?.notifyItemChanged(newIndex)
                            selected = item.item
                        }
                    }, list.find { it.isSelected }, list)
                }
            }
        }
    }


    private fun onSaveQuality() {
        // Copied to a local value so the null check smart-casts the mutable property.
        val quality = selected
        if (quality != null) {
            viewModel.setDownloadQuality(quality)
        }
        // Goes back even when nothing was selected, so saving with no choice is the same as
        // pressing back.
        activity?.onBackPressed()
    }

    companion object {
        fun newInstance() = SettingsDownloadQualitySelectionFragment()
    }
}
