/*
 * Shows a feedback form for the channel player, with reason checkboxes built from a localized JSON
 * string, a free-text input and a send button. When the view is created, the reasons are parsed
 * and inflated into two column layouts. Each checkbox adds or removes its reason id in a set that
 * validation and sending both read. Sending requires at least one reason or some text, and text of
 * at most 1000 characters. It then reports to analytics and swaps the start view for the final
 * view.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.json.JSONObject
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentChannelPlayerFeedbackBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.utils.popBackStack

class ChannelPlayerFeedbackFragment: Fragment(R.layout.fragment_channel_player_feedback) {

    private val viewBinding by viewBinding<FragmentChannelPlayerFeedbackBinding>()
    /**
     * Reason ids that are currently checked; being a set, an id is held at most once however often
     * its box is toggled.
     */
    private val checkedReasons = HashSet<String>()

    companion object {
        fun newInstance() = ChannelPlayerFeedbackFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rebuilt checkboxes start unchecked, so ids left over from an earlier view would
        // otherwise be sent without being visible.
        checkedReasons.clear()

        viewBinding.closeButton.setOnClickListener {
            requireActivity().popBackStack()
        }

        // Clearing first keeps a rebuild from appending a second copy of the reasons.
        viewBinding.itemsLayoutPartOne.removeAllViews()
        viewBinding.itemsLayoutPartTwo.removeAllViews()

        // A parse failure, such as a missing key, is only logged and stops adding further reasons;
        // rows already added stay, and the listeners below are still set.
        try {
            val jsonArray = JSONObject(getValues()).getJSONArray("reasons")
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(index)
                val reasonId = jsonObject.getString("reason_id")
                val title = jsonObject.getString("reason_title")
                // Reasons are spread over two columns in turn
                if (index % 2 == 0) {
                    // With five reasons, indices 0, 2 and 4 land in the first column and 1 and 3
                    // in the second.
                    viewBinding.itemsLayoutPartOne.addView(
                        buildReasonView(
                            reasonId,
                            title,
                            viewBinding.itemsLayoutPartOne
                        )
                    )
                } else {
                    viewBinding.itemsLayoutPartTwo.addView(
                        buildReasonView(
                            reasonId,
                            title,
                            viewBinding.itemsLayoutPartTwo
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("player_feedback", e.message, e)
        }

        viewBinding.finalCloseButton.setOnClickListener {
            requireActivity().popBackStack()
        }

        viewBinding.finishButton.setOnClickListener {
            requireActivity().popBackStack()
        }

        viewBinding.sendButton.setOnClickListener {
            sendFeedbackEvent()
        }

        // The form always opens on the start view, even if the final view was showing before the
        // view was recreated.
        showStartView()
    }

    private fun buildReasonView(
        reasonId: String?,
        title: String?,
        parentLayout: LinearLayoutCompat
    ): View {
        val inflater = LayoutInflater.from(requireContext())
        // The parent is passed only for layout params; the caller adds the view itself.
        val reasonView = inflater.inflate(
            R.layout.rv_item_channel_player_feedback_item,
            parentLayout,
            false
        )
        val textView = reasonView.findViewById<AppCompatTextView>(R.id.text)
        val checkboxLoggerable = reasonView.findViewById<CheckboxLoggerable>(R.id.checkbox)
        textView.text = title
        if (reasonId != null) {
            checkboxLoggerable.element.updateParams(
                attribute = reasonId,
                text = title
            )
            checkboxLoggerable.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    checkedReasons.add(reasonId)
                } else {
                    checkedReasons.remove(reasonId)
                }
            }
            // A tap anywhere on the row is forwarded to the checkbox, so the change listener runs
            // and the set stays in sync.
            reasonView.setOnClickListener {
                checkboxLoggerable.performClick()
            }
        }
        return reasonView
    }

    private fun validateFeedback(): Boolean {
        val additionalText = viewBinding.input.text
        // For example, no boxes checked and an empty input gives the empty-reasons error.
        if (checkedReasons.isEmpty() && additionalText.isNullOrEmpty()) {
            showError(localizationHelper.getStringByResId(R.string.player_feedback_fragment_error_empty_reasons))
            return false
        }
        // 1000 characters pass and 1001 are rejected.
        if (additionalText != null && additionalText.length > 1000) {
            showError(localizationHelper.getStringByResId(R.string.player_feedback_fragment_error_too_large_additional_reason))
            return false
        }
        // A valid form hides any error shown by an earlier attempt.
        showError(null)
        return true
    }

    private fun showError(errorText: String?) {
        val error = viewBinding.sendErrorTextview
        if (errorText == null) {
            error.visibility = View.GONE
        } else {
            error.visibility = View.VISIBLE
            error.text = errorText
        }
    }

    private fun sendFeedbackEvent() {
        if (!validateFeedback()) return
        // Checked ids "a" and "b" give "a, b"; the order follows the set's iteration, not the
        // order of checking.
        val reasonsString = checkedReasons.joinToString(", ")
        val reasonsBlock =
            viewBinding.startView.block?.attribute
        val additionalText =
            viewBinding.input.text.toString()
        // The ancestor of the send button that carries a block is passed along with the event.
        val parentWithBlock = LoggerableUtils.getParentWithBlock(viewBinding.sendButton)
        analytics.sendFormEvent(reasonsString, reasonsBlock, additionalText, parentWithBlock)
        showFinalView()
    }

    private fun showStartView() {
        viewBinding.startView.visibility = View.VISIBLE
        viewBinding.finalView.visibility = View.GONE
    }

    private fun showFinalView() {
        viewBinding.startView.visibility = View.GONE
        viewBinding.finalView.visibility = View.VISIBLE
    }

    /**
     * The resource is read as a JSON object whose "reasons" array holds objects with "reason_id"
     * and "reason_title".
     */
    private fun getValues() =
        localizationHelper.getStringByResId(R.string.player_feedback_channel)

}
