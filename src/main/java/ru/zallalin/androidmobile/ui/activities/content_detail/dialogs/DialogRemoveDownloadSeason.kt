/*
 * Bottom sheet that asks the user to confirm removing a downloaded season. newInstance stores the
 * ContentItem in the arguments Bundle, the item getter reads it back, and onAttach picks the host
 * activity or the parent fragment as Listener. onViewCreated logs a popup view to analytics.
 * Delete reports the item and dismisses, while Cancel only dismisses.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.databinding.DialogRemoveDownloadSeasonBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class DialogRemoveDownloadSeason : BottomSheetDialogExpandedFragment(R.layout.dialog_remove_download_season) {
  private val viewBinding: DialogRemoveDownloadSeasonBinding by viewBinding(CreateMethod.BIND)

  private var listener: Listener? = null
  /**
   * Read from arguments on every access. It is null when newInstance was given null or no
   * arguments were set.
   */
  private val item: ContentItem?
    get() { return arguments?.getParcelable(EXTRA_CONTENT_ITEM) }

  interface Listener {
    fun onRemoveDownloadSeason(item: ContentItem?)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The activity comes first; the parent fragment is checked only when the context is not a
    // Listener.
    if (context is Listener) {
      listener = context
    } else if (parentFragment is Listener) {
      listener = parentFragment as? Listener
    }
  }

  override fun onDetach() {
    super.onDetach()

    // Dropped so the fragment keeps no reference to the host after detaching.
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    analytics.sendPopupView(view.getElementBlock())

    viewBinding.deleteButton.setOnClickListener {
      // The listener is told before dismiss runs. With no listener, the click only closes the
      // sheet.
      listener?.onRemoveDownloadSeason(item)
      dismiss()
    }

    viewBinding.cancelButton.setOnClickListener {
      dismiss()
    }
  }

  companion object {
    const val EXTRA_CONTENT_ITEM = "EXTRA_CONTENT_ITEM"

    fun newInstance(item: ContentItem?): DialogRemoveDownloadSeason {
      return DialogRemoveDownloadSeason().also { fragment ->
        fragment.arguments = Bundle().apply {
          putParcelable(EXTRA_CONTENT_ITEM, item)
        }
      }
    }
  }
}
