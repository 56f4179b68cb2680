/*
 * Shows a feedback popup whose reasons come from a localized JSON string, listed in shuffled
 * order. Checking rows fills a set of reasons, and the Send button is enabled only while that set
 * is non-empty. Send shows a toast, logs the joined reasons to analytics and tells the Listener,
 * which is the host activity or the parent fragment. Focus starts on the root view; the Send
 * button keeps focus except that UP moves it to the last reason, and leaving the last reason moves
 * focus back to Send.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
    Fragment(R.layout.fragment_channel_settings_feedback_player),
    PlayerFeedbackReasonsAdapter.Listener {
    private val viewBinding by viewBinding<FragmentChannelSettingsFeedbackPlayerBinding>()

    /**
     * Implemented by the host activity or the parent fragment to learn that the form was sent.
     */
    interface Listener {
        fun onFeedbackSent()
    }

    companion object {
        private val TAG = ChannelPlayerSettingsFeedbackFragment::class.simpleName

        fun newInstance() =
            ChannelPlayerSettingsFeedbackFragment()
    }

    /**
     * Holds (reason_id, reason_title) pairs in JSON order and is filled by addReasonView.
     */
    private var listPair: MutableList<Pair<String, String>> = mutableListOf()
    private var feedbackReasonsAdapter: PlayerFeedbackReasonsAdapter? = null
    private var listener: Listener? = null
    /**
     * A set, so checking the same string twice keeps a single entry.
     */
    private val checkedReasons = HashSet<String>()

    /**
     * The context is tried first and the parent fragment second; if neither implements Listener,
     * listener stays null and sending notifies no one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        analyticsClient.onPopupView(viewBinding.llContent.getViewBlock())
    }

    /**
     * A false isChecked adds the item string and a true one removes it; the button and the last
     * row's blocking then follow whether the set is empty.
     */
    override fun onItemChecked(isChecked: Boolean, item: String, position: Int) {
        if (!isChecked) {
            checkedReasons.add(item)
        } else {
            checkedReasons.remove(item)
        }
        if (checkedReasons.isEmpty()) {
            viewBinding.btnSend.isEnabled = false
            feedbackReasonsAdapter?.blockLastItem = true
        } else {
            viewBinding.btnSend.isEnabled = true
            feedbackReasonsAdapter?.blockLastItem = false
        }
        feedbackReasonsAdapter?.checkedReasons = checkedReasons
        // Only the toggled row is rebound, and the shared checked set is given to the adapter
        // first.
        feedbackReasonsAdapter?.notifyItemChanged(position)
    }

    override fun lastItemLostFocus() {
        viewBinding.btnSend.requestFocus()
    }

    private fun initView() {
        addReasonView()
        viewBinding.listReasons.apply {
            setHasFixedSize(true)
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.margin_start_support_2dp)
                )
            )
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The adapter gets a shuffled copy of the pairs, so their order can change each time
            // the view is built.
            feedbackReasonsAdapter = PlayerFeedbackReasonsAdapter(
                list = listPair.shuffled(),
                listener = this@ChannelPlayerSettingsFeedbackFragment
            )

            adapter = feedbackReasonsAdapter
            // With no item animator, notifyItemChanged rebinds a row without a change animation.
            itemAnimator = null
        }
        viewBinding.root.requestFocus()

        // Send starts disabled because no reason is checked yet.
        viewBinding.btnSend.isEnabled = false
        viewBinding.btnSend.setOnClickListener {
            if (checkValidation()) {
                UIHelper.showAppToast(requireContext(), localizationHelper.getString(R.string.player_feedback_layout_final_title))
                sendFeedbackEvent()
                listener?.onFeedbackSent()
            }
        }
        // The key code is matched for both press and release; LEFT, RIGHT and DOWN are swallowed
        // so focus cannot leave Send that way, and UP moves focus only on ACTION_DOWN.
        viewBinding.btnSend.setOnKeyListener { _, _, event ->
            when (event?.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    true
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        feedbackReasonsAdapter?.requestLastFocus()
                    }
                    true
                }

                else -> false
            }
        }
    }

    private fun addReasonView() {
        // Parse the reasons JSON into listPair
        try {
            // The expected shape is {"reasons":[{"reason_id":..,"reason_title":..}]}; any
            // exception is logged, and pairs read before the failure stay in listPair.
            JSONObject(getValues()).getJSONArray("reasons").apply {
                for (i in 0 until length()) {
                    getJSONObject(i).apply {
                        val reasonId = getString("reason_id")
                        val reasonTitle = getString("reason_title")

                        listPair.add(Pair(reasonId, reasonTitle))
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "JSONException (reasons)")
        }
    }

    private fun checkValidation(): Boolean {
        with(viewBinding) {
            return true
        }
    }

    /**
     * Returns the reasons JSON as a localized string resource.
     */
    private fun getValues(): String {
        return localizationHelper.getString(R.string.channel_player_feedback)
    }

    private fun sendFeedbackEvent() {
        // Checked strings are joined with ", ", so {a, b} gives "a, b" in HashSet order; an empty
        // set falls back to "other".
        val reason = if (checkedReasons.joinToString(", ").isNotEmpty()) checkedReasons.joinToString(", ") else "other"
        val url = getString(R.string.custom_action_video_error)
        // The element is null when btnSend is not an ILoggerable.
        analyticsClient.onSendForm(
            actionResult = reason,
            actionAttributesStr = url,
            block = viewBinding.btnSend.getParentWithBlock(),
            element = (viewBinding.btnSend as? ILoggerable)?.element
        )
    }
}
