/*
 * Shows a feedback form for the player. When the view is created, it parses a localized JSON list
 * of reasons into checkbox rows inside itemsLayout, and each row's checkbox adds or removes its
 * reason id in a shared set. The send button validates that set together with the free-text input,
 * reports both through analytics, and swaps the start view for the final view. The close and
 * finish buttons all call the activity's back handling. State lives in the checked-reason set,
 * which is reset whenever the view is recreated.
 */
package ru.zallalin.androidmobile.ui.activities.player.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.json.JSONObject
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentPlayerFeedbackBinding
import ru.zallalin.androidmobile.localizationHelper

class PlayerFeedbackFragment : Fragment(R.layout.fragment_player_feedback) {
    private val viewBinding by viewBinding<FragmentPlayerFeedbackBinding>(CreateMethod.BIND)
    /**
     * Holds the ids of checked reasons. Because it is a set, an id repeated in the JSON counts
     * once, and unchecking any row with that id removes it.
     */
    private val checkedReasons = HashSet<String>()

    companion object {
        fun newInstance() = PlayerFeedbackFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing here, together with removeAllViews below, keeps a recreated view from carrying
        // over ids or rows from the previous one, since the fragment instance can outlive its
        // view.
        checkedReasons.clear()
        viewBinding.closeButton.setOnClickListener { activity?.onBackPressed() }
        viewBinding.itemsLayout.removeAllViews()
        // A parse failure stops the loop at the bad item: rows added before it stay, later ones
        // are skipped, and the error is only logged.
        try {
            val jsonObject = JSONObject(values)
            val rawItems = jsonObject.getJSONArray("reasons")
            for (i in 0 until rawItems.length()) {
                val rawItem = rawItems.getJSONObject(i)
                val id = rawItem.getString("reason_id")
                val title = rawItem.getString("reason_title")

                viewBinding.itemsLayout.addView(buildReasonView(id, title))
            }
        } catch (t: Exception) {
            Log.e("player_feedback", t.message, t)
        }

        viewBinding.finalCloseButton.setOnClickListener {
            activity?.onBackPressed()
        }
        viewBinding.finishButton.setOnClickListener {
            activity?.onBackPressed()
        }
        viewBinding.sendButton.setOnClickListener {
            sendFeedbackEvent()
        }
        showStartView()
    }

    /**
     * Inflates one row without attaching it, and the caller adds it. When id is null, the row
     * shows its title but its checkbox is not wired, so checking it never reaches checkedReasons.
     */
    private fun buildReasonView(id: String?, title: String?): View {
        val view =
            LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.rv_item_player_feedback_item,
                    viewBinding.itemsLayout,
                    false
                )
        val textView = view.findViewById<AppCompatTextView>(R.id.text)
        val checkbox = view.findViewById<CheckboxLoggerable>(R.id.checkbox)
        textView.text = title
        if (id != null) {
            // Gives the checkbox's analytics element the reason id as attribute and the title as
            // text.
            checkbox.element.updateParams(
                attribute = id,
                text = title
            )
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    checkedReasons.add(id)
                } else {
                    checkedReasons.remove(id)
                }
            }
            // Tapping anywhere on the row toggles the checkbox through a click, which fires the
            // listener above.
            view.setOnClickListener {
                checkbox.performClick()
            }
        }
        return view
    }

    /**
     * Passes when at least one reason is checked or the text is non-empty, and the text is at most
     * 1000 characters. For example, no reasons with 1001 characters fails only on the length
     * check. Every outcome updates the error label, and success hides it.
     */
    private fun validateFeedback(): Boolean {
        val additionalReason = viewBinding.input.text?.toString()
        if (checkedReasons.isEmpty() && (additionalReason == null || additionalReason.isEmpty())) {
            showError(localizationHelper.getStringByResId(R.string.player_feedback_fragment_error_empty_reasons))
            return false
        }

        if (additionalReason != null && additionalReason.length > 1000) {
            showError(localizationHelper.getStringByResId(R.string.player_feedback_fragment_error_too_large_additional_reason))
            return false
        }

        showError(null)
        return true
    }

    private fun showError(errorText: String?) {
        viewBinding.sendErrorTextview.apply {
            if (errorText == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = errorText
            }
        }
    }

    private fun sendFeedbackEvent() {
        if (!validateFeedback()) {
            return
        }
        // The order of ids follows HashSet iteration, not the order in which rows were shown or
        // checked. For example, ids a and b may be sent as "b, a".
        val reasonsString = checkedReasons.joinToString(separator = ", ")
        val logWrapper = LoggerableUtils.getParentWithBlock(viewBinding.sendButton)
        val additionalReason = viewBinding.input.text.toString()
        analytics.sendFormEvent(
            reasonsString,
            viewBinding.startView.block?.attribute,
            additionalReason,
            logWrapper
        )
        // The start view is hidden only after the event call returns; if validation fails, the
        // form stays as it is and shows the error.
        showFinalView()
    }

    private fun showStartView() {
        viewBinding.apply {
            startView.visibility = View.VISIBLE
            finalView.visibility = View.GONE
        }
    }

    private fun showFinalView() {
        viewBinding.apply {
            startView.visibility = View.GONE
            finalView.visibility = View.VISIBLE
        }
    }

    // Localized JSON with the list of feedback reasons
    // A missing string parses as "" and fails like any malformed list (logged, no reasons shown).
    private val values: String
        get() = localizationHelper.getStringByResId(R.string.player_feedback).orEmpty()
}
