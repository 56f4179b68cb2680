/*
 * Shows a bottom sheet where the user picks the download video quality and stores it through the
 * activity-scoped AppSettingsViewModel. After the list layout is set up, downloadQuality is
 * observed: each emission resets the pending choice in selected and rebuilds the adapter, marking
 * the item equal to that value. Row clicks only update selected, and nothing reaches the view
 * model until the save button is pressed. Save writes selected if it is not null and then
 * dismisses the sheet.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetSettingsDownloadQualityBinding
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDownloadQualityAdapter
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDownloadQualityAdapter.DownloadVideoTrackItem
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.AppSettingsViewModel
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

/**
 * Модалка выбора качества для скачивания
 */
class DialogSettingsDownloadQualitySelection :
    BottomSheetDialogExpandedFragment(R.layout.fragment_modal_bottom_sheet_settings_download_quality),
    SettingsDownloadQualityAdapter.Listener {

    private val viewBinding: FragmentModalBottomSheetSettingsDownloadQualityBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so this sheet shares one instance with other fragments of that
     * activity that also use activityViewModels.
     */
    private val viewModel: AppSettingsViewModel by activityViewModels()

    /**
     * Pending choice, filled from the view model on each emission and overwritten by row clicks;
     * it stays null until the first emission arrives.
     */
    private var selected: VideoTrackItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.closeButton.setOnClickListener { dismiss() }
        setDialogBackground()
        setRecyclerViewData()
        setQualitiesAdapter()
        viewBinding.buttonSave.setOnClickListener { onSaveQuality() }
    }

    /**
     * Задает фоновое изображение в зависимости от размера экрана (телефон, планшет)
     */
    private fun setDialogBackground() {
        viewBinding.apply {
            // Phones (is_tablet false) get the half-rounded background, and tablets get the fully
            // rounded one.
            val backgroundId = when (resources.getBoolean(R.bool.is_tablet)) {
                false -> R.drawable.bottom_sheet_dialog_background_halfrounded_big_dark
                true -> R.drawable.bottom_sheet_dialog_background_rounded_big_dark
            }
            container.background = ContextCompat.getDrawable(requireContext(), backgroundId)
        }
    }

    /**
     * Настройка RecyclerView со списком качеств
     */
    private fun setRecyclerViewData() {
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.channel_vertical_inner_space)
                )
            )
        }
        setQualitiesAdapter()
    }

    /**
     * Задает список доступных Качеств
     */
    private fun setQualitiesAdapter() {
        // Runs on every emission during the view lifecycle, so a new value from the view model
        // replaces any unsaved click and swaps in a fresh adapter.
        viewModel.downloadQuality.observe(viewLifecycleOwner) {
            selected = it
            // Selection is decided by equality with the stored value; if it matches none of the
            // available qualities, no row is marked and currentQuality is null.
            val downloadVideoTrackItems =
                VideoTrackItem.getAvailableDownloadQualitiesForDownload().map { downloadQuality ->
                    DownloadVideoTrackItem(
                        item = downloadQuality,
                        isSelected = (downloadQuality == selected)
                    )
                }
            viewBinding.recyclerView.adapter =
                SettingsDownloadQualityAdapter(
                    listener = this,
                    currentQuality = downloadVideoTrackItems.find { it.isSelected },
                    downloadVideoTrackItems
                )
        }
    }

    /**
     * Обработка нажатия на строку с качеством видео
     */
    override fun onDownloadQualityClicked(item: DownloadVideoTrackItem) {
        // Only remembers the choice; it is written to the view model when save is pressed.
        selected = item.item
    }

    /**
     * Сохранение выбранного качества видео
     */
    private fun onSaveQuality() {
        // If no value has arrived yet, the sheet still closes and nothing is saved.
        selected?.let { viewModel.setDownloadQuality(it) }
        dismiss()
    }

    companion object {
        fun newInstance(): DialogSettingsDownloadQualitySelection {
            return DialogSettingsDownloadQualitySelection()
        }
    }
}
