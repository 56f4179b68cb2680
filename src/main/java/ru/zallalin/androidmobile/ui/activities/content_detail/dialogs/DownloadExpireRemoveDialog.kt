/*
 * Shows a confirmation dialog for an item whose offline download has expired and reports the
 * user's choice to a host listener. The host that receives the choice is found in onAttach and
 * cleared in onDetach. The item id and ProductType go into the fragment arguments through
 * newInstance and are read back lazily when first used. onCreateDialog sends a popup-view
 * analytics event, picks the movie or series title, and wires two buttons. Each button calls its
 * listener method first and then cancels the dialog.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.databinding.DialogDownloadExpireRemoveBinding
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

/** Диалог об истёкшей оффлайн-загрузке: предлагает удалить её либо отказаться. */
class DownloadExpireRemoveDialog : DialogFragmentBasic() {
    /**
     * Implemented by the host activity or parent fragment; the type arrives as the string from
     * ProductType.toCls, or null when no type was passed.
     */
    interface Listener {
        /** Пользователь решил удалить загрузку */
        fun onDialogDownloadExpireRemoved(itemId: String?, productType: String?)

        /** Пользователь отменил удаление файлов */
        fun onDialogDownloadExpireUnavailable(itemId: String?)
    }

    companion object {
        /**
         * Argument keys, private so that only newInstance and the lazy readers use them.
         */
        private const val EXTRA_ITEM_ID: String = "EXTRA_ITEM_ID"
        private const val EXTRA_ITEM_TYPE: String = "EXTRA_ITEM_TYPE"

        /** @param itemId Id элемента с истёкшей загрузкой
         * @param type [ProductType], к которому относится данный элемент */
        fun newInstance(itemId: String?, type: ProductType?) =
            DownloadExpireRemoveDialog().also {
                // Values go into fragment arguments rather than fields because the framework
                // restores arguments when it recreates the fragment.
                val args = Bundle()
                args.putString(EXTRA_ITEM_ID, itemId)
                args.putParcelable(EXTRA_ITEM_TYPE, type)
                it.arguments = args
            }
    }

    private val viewBinding: DialogDownloadExpireRemoveBinding by viewBinding(CreateMethod.INFLATE)
    private var listener: Listener? = null

    /** Id элемента из аргументов */
    private val itemId by lazy { arguments?.getString(EXTRA_ITEM_ID) }

    /** Тип элемента из аргументов */
    @Suppress("DEPRECATION")
    private val itemType by lazy { arguments?.getParcelable<ProductType>(EXTRA_ITEM_TYPE) }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener)
            listener = context

        // Checked after the context, so a parent fragment that implements Listener takes
        // precedence over the activity.
        if (parentFragment is Listener)
            listener = parentFragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a click arriving after detach calls nothing instead of a stale host.
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //Логируем показ
        val elementBlock = viewBinding.root.getElementBlock()
        // Analytics block gets the item id and the type's class string; the third value is left
        // null.
        elementBlock.setContent(
            itemId,
            itemType?.toCls(),
            null
        )
        analytics.sendPopupView(elementBlock)

        //Настраиваем экран и кнопки
        viewBinding.titleTextview.setTextLocalized(
            if (itemType == ProductType.MOVIE)
                R.string.download_dialog_expired_movie_label
            else
                R.string.download_dialog_expired_series_label
        )
        // Cancel reports only the id, so the host learns the user kept the expired files.
        viewBinding.cancelButton.setOnClickListener {
            listener?.onDialogDownloadExpireUnavailable(itemId)
            dialog?.cancel()
        }
        // Delete passes the id and the type string, and the host performs the removal.
        viewBinding.deleteButton.setOnClickListener {
            listener?.onDialogDownloadExpireRemoved(itemId, itemType?.toCls())
            dialog?.cancel()
        }

        // The builder sets no buttons of its own, so the choice comes only from the two buttons in
        // the inflated layout.
        return AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()
    }
}
