/*
 * Builds a feedback form of reason checkboxes and a free-text field, and reports each submission
 * to analytics and to the host Listener. Reasons come from a localized JSON string chosen by the
 * FeedbackType argument; they are shuffled and handed to FeedbackReasonsAdapter, whose checks
 * update checkedReasons through onItemChecked. Typing in the short field, or pressing center or
 * enter on it, opens an overlay with a second input, and closing the overlay copies its text back.
 * Send checks that at least one reason or some text is present and that the text is at most 1000
 * characters, then shows a toast, logs onSendForm and notifies the host.
 */
package ru.zallalin.androidmobile.ui.activities.feedback.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.gson.annotations.SerializedName

import java.util.HashSet

import org.json.JSONObject

import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.databinding.FragmentFeedbackPlayerBinding
import ru.zallalin.androidmobile.ui.activities.feedback.adapters.FeedbackReasonsAdapter
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.utils.UIHelper

class FeedbackPlayerFragment : Fragment(R.layout.fragment_feedback_player), FeedbackReasonsAdapter.Listener {

    enum class FeedbackType {
        @SerializedName("player")
        PLAYER,

        @SerializedName("channel")
        CHANNEL,
    }

    interface Listener {
        fun onFeedbackSent()
        fun onBackClick()
    }

    companion object {

        private const val EXTRA_FEEDBACK_TYPE: String = "EXTRA_FEEDBACK_TYPE"
        private val TAG = FeedbackPlayerFragment::class.simpleName
        /**
         * For this long after showExtra, hideExtra does nothing, so the overlay can't be closed
         * right after it opens.
         */
        private const val DEFAULT_HIDE_MS = 500L

        /**
         * The type is stored by its enum name; initView reads it back with valueOf and falls back
         * to PLAYER when the argument is absent.
         */
        fun newInstance(type: FeedbackType): FeedbackPlayerFragment {
            val fragment = FeedbackPlayerFragment()
            val args = Bundle()
            args.putString(EXTRA_FEEDBACK_TYPE, type.toString())
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding: FragmentFeedbackPlayerBinding by viewBinding(CreateMethod.BIND)
    private var listener: Listener? = null
    /**
     * Holds (reason_id, reason_title) pairs. addReasonView fills it once, and the adapter then
     * gets a shuffled copy.
     */
    private var listPair = mutableListOf<Pair<String,String>>()
    /**
     * Ids of the currently checked reasons, kept in step by onItemChecked; because it is a set,
     * each id is stored once.
     */
    private val checkedReasons = HashSet<String>()
    private var feedbackReasonsAdapter : FeedbackReasonsAdapter? = null
    /**
     * When false, the next afterTextChanged skips showExtra once and sets it back to true.
     */
    private var needExtra = true
    /**
     * showExtra sets it to false, and the posted hide runnable sets it back to true
     * DEFAULT_HIDE_MS later.
     */
    private var isCanClose = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement Listener leaves this null, and the back and send callbacks
        // are then skipped.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        analyticsClient.onPopupView(
            block = BlockElement(
                type = localizationHelper.getString(R.string.custom_block_type_popup),
                attribute = localizationHelper.getString(R.string.custom_block_attribute_video_error)
            )
        )

        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back closes the
        // overlay if it is visible and calls the host otherwise. Within the close delay, back does
        // nothing while the overlay is open.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    with(viewBinding) {
                        if (llExtraInput.visibility == View.VISIBLE) {
                            hideExtra()
                        } else {
                            listener?.onBackClick()
                        }
                    }
                }
            })
    }

    private fun initView() {
        with (viewBinding) {

            val type = FeedbackType.valueOf(arguments?.getString(EXTRA_FEEDBACK_TYPE) ?: FeedbackType.PLAYER.toString())
            // This must run before the adapter is created below, because the adapter gets a
            // shuffled copy of listPair and won't see later additions.
            addReasonView(type)

            with(listReasons) {
                setHasFixedSize(true)
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                addItemDecoration(VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.player_feedback_recycler_spacing)))
                feedbackReasonsAdapter = FeedbackReasonsAdapter(listPair.shuffled(), this@FeedbackPlayerFragment)
                adapter = feedbackReasonsAdapter
            }

            root.requestFocus()

            btnSend.setOnClickListener {
                if (checkValidation()) {
                    UIHelper.showAppToast(requireContext(), localizationHelper.getString(R.string.player_feedback_layout_final_title))
                    sendFeedbackEvent()
                    listener?.onFeedbackSent()
                }
            }
            // Blocks left, right and down D-pad moves off the send button. Up moves focus to
            // tilcName on key down, and the key up is consumed as well.
            btnSend.setOnKeyListener { v, keyCode, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    true
                } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    true
                } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    true
                } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        tilcName.requestFocus()
                    }
                    true

                } else false
            }

            tilcName.hint = localizationHelper.getString(R.string.player_feedback_layout_other_problem_hint)
            tilcName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (needExtra) {
                        showExtra()
                    } else {
                        needExtra = true
                    }
                }
            })
            // Center or enter opens the overlay, up asks the adapter to focus the last reason, and
            // down focuses send; left and right are consumed. Each action runs on ACTION_DOWN, but
            // both halves of the press are consumed.
            tilcName.setOnTextKeyListener(object: View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                    return if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (keyEvent?.action == KeyEvent.ACTION_DOWN) {
                            showExtra()
                        }
                        true

                    } else if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        true
                    } else if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        true
                    } else if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                            feedbackReasonsAdapter?.requestLastFocus()
                        }
                        true
                    } else if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                            btnSend.requestFocus()
                        }
                        true
                    } else false
                }
            })

            tilcExtra.hint = localizationHelper.getString(R.string.player_feedback_layout_other_problem_hint)
            // Shows the keyboard whenever the overlay input gains focus, including the focus that
            // showExtra requests.
            tilcExtra.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    UIHelper.showKeyboard(v)
                }
            }
            tilcExtra.setOnTextKeyListener(object: View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                    // Center or enter closes the overlay, subject to isCanClose. Left and right
                    // are consumed, and any other key returns false.
                    return if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (keyEvent?.action == KeyEvent.ACTION_DOWN) {
                            hideExtra()
                        }
                        true

                    } else keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                }
            })
        }


    }

    private fun showExtra() {
        isCanClose = false
        with (viewBinding) {
            // Removing the pending runnable first restarts the full delay, so an earlier post
            // can't allow closing too soon.
            root.removeCallbacks(hide)
            root.postDelayed(hide, DEFAULT_HIDE_MS)
            llExtraInput.visibility = View.VISIBLE
            llContent.visibility = View.INVISIBLE
            tilcExtra.requestFocus()
        }
    }

    /**
     * Kept as a single instance so that removeCallbacks in showExtra cancels the same object that
     * postDelayed queued.
     */
    private val hide = Runnable { hide() }

    private fun hide() {
        isCanClose = true
    }

    private fun hideExtra() {
        if (isCanClose) {
            with (viewBinding) {
                llExtraInput.visibility = View.INVISIBLE
                llContent.visibility = View.VISIBLE
                // This is set before the setText below, so copying the overlay text into tilcName
                // doesn't reopen the overlay through the text watcher.
                needExtra = false
                tilcName.requestFocus()
                tilcName.setText(tilcExtra.getText())
                UIHelper.hideKeyboard(tilcName)
            }
        }
    }

    /**
     * Expects an object whose "reasons" array holds items with reason_id and reason_title. On any
     * failure the error is logged and parsing stops, and items already added stay in listPair, so
     * the list may be partial or empty.
     */
    private fun addReasonView(startType: FeedbackType) {
        try {
            val json = JSONObject(getValues(startType))
            val reasonsArray = json.getJSONArray("reasons")

            val size = reasonsArray.length()
            for (i in 0 until size) {
                val objectItem = reasonsArray.getJSONObject(i)
                val reason = Pair(objectItem.getString("reason_id"), objectItem.getString("reason_title"))
                listPair.add(reason)
            }
        } catch (e: Exception) {
            Log.e(TAG, "JSONException (reasons)")
        }

    }

    /**
     * Reports errors through tilcName.error. Example: no checks and an empty field fail with the
     * empty-reasons message; one check with 1001 characters fails with the too-large message; one
     * check with empty text passes, and so does a single space with no checks.
     */
    private fun checkValidation(): Boolean {
        with (viewBinding) {
            val extra = tilcName.getText()

            if (checkedReasons.isEmpty() && extra.isEmpty()) {
                txtError.visibility = View.GONE
                txtError.text = localizationHelper.getString(R.string.player_feedback_fragment_error_empty_reasons)
                tilcName.error = localizationHelper.getString(R.string.player_feedback_fragment_error_empty_reasons)
                return false
            } else if (extra.length > 1000) {
                txtError.visibility = View.GONE
                txtError.text = localizationHelper.getString(R.string.player_feedback_fragment_error_too_large_additional_reason)
                tilcName.error = localizationHelper.getString(R.string.player_feedback_fragment_error_too_large_additional_reason)
                return false
            }

            // On success, clears any error left by an earlier failed attempt.
            tilcName.error = null
            txtError.visibility = View.GONE
        }
        return true
    }

    private fun getValues(startType: FeedbackType): String {
        return if (startType == FeedbackType.PLAYER) {
            localizationHelper.getString(R.string.player_feedback)
        } else {
            localizationHelper.getString(R.string.channel_player_feedback)
        }
    }

    override fun onItemChecked(isChecked: Boolean, item: String) {
        if (isChecked) {
            checkedReasons.add(item)
        } else {
            checkedReasons.remove(item)
        }
    }

    private fun sendFeedbackEvent() {

        // Example: checked ids a and b give an identity of "a, b", in HashSet iteration order
        // rather than the order they were checked. With nothing checked, which is allowed when
        // text was entered, the identity is "other".
        val text: String = checkedReasons.joinToString(", ")
        val identity = if (text.isEmpty()) "other" else text
        val attribute = "video_error"
        // The custom field is read from the overlay input tilcExtra, not from tilcName.
        val content = viewBinding.tilcExtra.getText()
        val button = viewBinding.btnSend
        val blockContent = button.getParentWithBlock()
        val loggerableContent =
            LoggerableElement(
                null,
                getString(R.string.custom_element_type_button),
                getString(R.string.custom_element_attribute_send),
                null,
                localizationHelper.getString(R.string.player_feedback_layout_send_button)
            )

        analyticsClient.onSendForm(
            actionResult = identity,
            actionAttributesStr = attribute,
            customFieldString = content,
            block = blockContent,
            element = loggerableContent
        )
    }
}
