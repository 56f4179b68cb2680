/*
 * Shows a full-screen dialog that lists feedback reasons parsed from a localized JSON string, lets
 * the user pick some of them, and reports the picked ones to analytics. onViewCreated runs
 * initView, which fills listPair from the JSON before the adapter is built, then logs the popup
 * view. The adapter calls back into onItemChecked and lastItemLostFocus, and onItemChecked keeps
 * checkedReasons, the send button's enabled state and the adapter's flags in step. Pressing send
 * shows a toast, sends the analytics event, notifies the Listener found at attach time and
 * dismisses the dialog.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.dialogs

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.json.JSONObject
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.blockable.getViewBlock
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentChannelSettingsFeedbackPlayerBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerFeedbackReasonsAdapter
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.utils.UIHelper

class ChannelPlayerSettingsFeedbackFragment :
    DialogFragment(R.layout.fragment_channel_settings_feedback_player),
    PlayerFeedbackReasonsAdapter.Listener {
    interface Listener {
        fun onFeedbackSent()
    }
    companion object {
        private val TAG = ChannelPlayerSettingsFeedbackFragment::class.simpleName
        fun newInstance(): ChannelPlayerSettingsFeedbackFragment = ChannelPlayerSettingsFeedbackFragment()
    }

    private val viewBinding: FragmentChannelSettingsFeedbackPlayerBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null
    private var feedbackReasonsAdapter: PlayerFeedbackReasonsAdapter? = null
    /**
     * Pairs of (reason_id, reason_title) in the order they appear in the JSON; only addReasonView
     * adds to this list.
     */
    private val listPair = mutableListOf<Pair<String, String>>()
    /**
     * Item strings reported by the adapter; a set, so a repeated add of the same item keeps one
     * entry.
     */
    private val checkedReasons:HashSet<String> = HashSet()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first match wins, so a host context that implements Listener is chosen over the
        // parent fragment; if neither does, listener stays null and onFeedbackSent is never
        // called.
        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Done in onStart, when the dialog's window exists, to stretch the dialog to fill the
            // screen.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        analyticsClient.onPopupView(viewBinding.llContent.getViewBlock())
    }

    private fun initView() {
        addReasonView()

        viewBinding.listReasons.apply {
            setHasFixedSize(true)

            addItemDecoration(VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.margin_start_support_2dp)))
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // The adapter gets a shuffled copy, so reasons may show in a different order each time
            // the dialog opens while listPair keeps the JSON order; the adapter is also kept for
            // later focus and refresh calls.
            adapter = PlayerFeedbackReasonsAdapter(listPair.shuffled(), this@ChannelPlayerSettingsFeedbackFragment).apply {
                this@ChannelPlayerSettingsFeedbackFragment.feedbackReasonsAdapter = this
            }

            itemAnimator = null
        }

        viewBinding.root.requestFocus()

        // Starts disabled; onItemChecked enables it once checkedReasons is non-empty.
        viewBinding.btnSend.isEnabled = false
        viewBinding.btnSend.setOnClickListener {
            if (checkValidation()) {
                UIHelper.showAppToast(
                    requireContext(),
                    localizationHelper.getString(R.string.player_feedback_layout_final_title)
                )

                sendFeedbackEvent()

                listener?.onFeedbackSent()
                dismiss()
            }
        }
        // Horizontal and down navigation is swallowed; up returns focus to the last reason
        viewBinding.btnSend.setOnKeyListener { _, _, event ->
            when {
                event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> true
                event?.keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                    // Focus moves only on the key-down event, but the key-up event is consumed as
                    // well, so no other view reacts to it.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        feedbackReasonsAdapter?.requestLastFocus()
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun addReasonView() {
        // Any failure, such as bad JSON or a missing key, is logged and stops parsing; pairs added
        // before it stay, so the list can be partial or empty. For example,
        // {"reasons":[{"reason_id":"1","reason_title":"A"}]} gives one pair, ("1","A").
        try {
            val json = JSONObject(getValues())
            val reasons = json.getJSONArray("reasons")
            for (i in 0 until reasons.length()) {
                val item = reasons.getJSONObject(i)
                val id = item.getString("reason_id")
                val title = item.getString("reason_title")
                listPair.add(Pair(id, title))
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "JSONException (reasons)")
        }
    }

    private fun checkValidation(): Boolean {
        viewBinding
        return true
    }

    private fun getValues(): String {
        return localizationHelper.getString(R.string.channel_player_feedback)
    }

    override fun onItemChecked(isChecked: Boolean, item: String, position: Int) {
        if(!isChecked){
            checkedReasons.add(item)
        } else {
            checkedReasons.remove(item)
        }

        // The button is enabled only while at least one reason is in the set, and blockLastItem is
        // set to the opposite.
        viewBinding.btnSend.isEnabled = checkedReasons.isNotEmpty()

        feedbackReasonsAdapter?.blockLastItem = checkedReasons.isEmpty()
        feedbackReasonsAdapter?.checkedReasons = checkedReasons
        // Only the toggled row is rebound, and with no item animator it redraws without a change
        // animation.
        feedbackReasonsAdapter?.notifyItemChanged(position)
    }

    override fun lastItemLostFocus() {
        // Called by the adapter when focus leaves the last row, so D-pad navigation continues onto
        // the send button.
        viewBinding.btnSend.requestFocus()
    }

    private fun sendFeedbackEvent() {
        // Reasons "a" and "b" give "a, b", in the set's iteration order, and an empty set gives
        // "other".
        val reason = checkedReasons.joinToString(", ").ifEmpty { "other" }
        analyticsClient.onSendForm(
            actionResult = reason,
            actionAttributesStr = getString(R.string.custom_action_video_error),
            block = viewBinding.btnSend.getParentWithBlock(),
            element = (viewBinding.btnSend as? ILoggerable)?.element
        )
    }
}
