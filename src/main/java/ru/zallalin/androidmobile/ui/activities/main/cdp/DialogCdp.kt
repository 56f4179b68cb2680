/*
 * Shows a bottom sheet popup built from a CdpPopUpItem that newInstance stores in the fragment
 * arguments. When the view is created, it expands the sheet and marks the container as a popup
 * block for analytics. It then sends a popup view event, fills the title, text, poster and up to
 * two buttons, and reports the item as watched to cdpPopUpManager. A SPECIAL button passes its
 * deeplink to a Listener and closes the dialog; other buttons only close it.
 */
package ru.zallalin.androidmobile.ui.activities.main.cdp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.databinding.FragmentModalBottomSheetCdpBinding
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.cdp.CdpButton
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem

/**
 * Диалоговое окно CDP попапов
 */
class DialogCdp : BottomSheetDialogFragment() {

    // The layout is inflated here: the bundled material library's BottomSheetDialogFragment has no
    // layout constructor.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_modal_bottom_sheet_cdp, container, false)

    private val viewBinding: FragmentModalBottomSheetCdpBinding by viewBinding(CreateMethod.BIND)
    private var listener: Listener? = null

    /**
     * Reads the parcelable from arguments on each access and throws if the dialog was not built
     * through newInstance.
     */
    private val cdpItem: CdpPopUpItem
        get() = arguments?.getParcelable(EXTRA_CDP_POP_UP_ITEM) ?: throw Exception("CdpItem must be initialized")

    /**
     * The parent fragment is checked second, so it wins when both it and the host activity
     * implement Listener; if neither does, listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? Listener)?.let {
            listener = it
        }
        (parentFragment as? Listener)?.let {
            listener = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /* Устанавливаем максимальную высоту диалогового окна */
        (dialog as? BottomSheetDialog)?.run {
            // Forcing the expanded state, automatic peek height and wrap-content height makes the
            // sheet open fully at its content height instead of partly collapsed.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                BottomSheetBehavior.from(this).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requestLayout()
            }
        }


        // The item id goes into the block attribute string; setBlock must run before
        // sendPopupView, which reads the element block back from the view.
        val elementBlockAttribute = appContext.getString(R.string.custom_block_attribute_inapp_notification, cdpItem.id)
        viewBinding.container.setBlock(BlockType.POPUP, elementBlockAttribute, null)
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        setTitle()
        setSubtitle()
        setPoster()
        setButtons()
        // Runs on every onViewCreated, so a recreated view reports the same item as watched again.
        cdpPopUpManager.postCdpPopUpWatched(cdpItem)
    }

    /**
     * With a null deeplink or no listener, this only dismisses the dialog.
     */
    private fun checkDeeplink(deepLink: DeeplinkManager.Deeplink?) {
        deepLink?.apply {
            listener?.processingDeeplink(this)
        }
        dismiss()
    }

    private fun setTitle() {
        viewBinding.textTitle.text = cdpItem.title
    }

    private fun setSubtitle() {
        viewBinding.textDescription.text = cdpItem.text
    }

    private fun setPoster() {
        // The image loads only when the helper returns a usable context; otherwise the poster
        // stays empty.
        UtilWithoutContext.isValidContextForGlide(context)?.let {
            Glide.with(it)
                .load(cdpItem.image)
                .into(viewBinding.mainPoster)
        }
    }

    private fun setButtons() = with(viewBinding) {
        closeButton.setOnClickListener {
            dismiss()
        }

        // Only the first two actions are used; for example, a single action shows buttonMain and
        // hides buttonSecondary, and a third action is ignored.
        val items = cdpItem.actions

        initButton(buttonMain, items.getOrNull(0))
        initButton(buttonSecondary, items.getOrNull(1))
    }

    private fun initButton(view: ButtonCustomLocalizedLoggerable, button: CdpButton?) {
        if (button == null) {
            view.visibility = View.GONE
            return
        }
        // A null button text is shown as an empty label.
        view.text = button.text ?: ""
        view.setOnClickListener {
            // A null or non-SPECIAL type closes the dialog without passing any deeplink.
            when (button.getType()) {
                CdpButton.Type.SPECIAL -> checkDeeplink(button.deeplink)
                else -> dismiss()
            }
        }
        // The analytics attribute is the type's value, or null when the type is unknown.
        view.element.updateParams(attribute = button.getType()?.value)
    }

    interface Listener {
        fun processingDeeplink(deepLink: DeeplinkManager.Deeplink)
    }

    companion object {

        private const val EXTRA_CDP_POP_UP_ITEM =  "EXTRA_CDP_POP_UP_ITEM"

        /**
         * The only place arguments are set, so it is the required way to create the dialog.
         */
        fun newInstance(cdpPopUpItem: CdpPopUpItem): DialogCdp = DialogCdp().apply {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_CDP_POP_UP_ITEM, cdpPopUpItem)
            arguments = bundle
        }
    }
}
