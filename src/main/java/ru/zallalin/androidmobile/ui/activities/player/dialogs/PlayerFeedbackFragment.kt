/*
 * Builds a feedback form for the player: a checklist of reasons parsed from a localized JSON
 * string, plus a free-text field. PlayerFeedbackListAdapter reports checkbox changes through
 * onFeedbackSelected, which keeps checkedReasons up to date. The main button validates the form,
 * then passes the reasons and text to the activity-scoped PlayerViewModel. Close and success are
 * reported to a listener chosen in onAttach. Configuration changes set the list height by device
 * type and orientation.
 */
package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import org.json.JSONArray
import org.json.JSONObject

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.FragmentPlayerFeedbackDialogBinding
import ru.zallalin.androidmobile.ui.activities.content_detail.models.PlayerFeedbackDataModel
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerFeedbackListAdapter
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel

class PlayerFeedbackFragment : Fragment(),
    PlayerFeedbackListAdapter.IPlayerFeedbackAdapterListener {

    interface IPlayerFeedbackDialogListener {
        fun onClose()
        fun onSuccessFeedback()
    }


    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating one, so
     * onCreateView must keep inflating this same layout.
     */
    private val viewBinding: FragmentPlayerFeedbackDialogBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so this is the same view model instance the player uses.
     */
    private val viewModel: PlayerViewModel by activityViewModels()


    /**
     * Holds reason ids; being a set, checking the same reason twice keeps it once.
     */
    private val checkedReasons: HashSet<String> = HashSet()

    var listener: IPlayerFeedbackDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both checks run, so when the activity and the parent fragment both implement the
        // interface, the parent fragment wins.
        if (context is IPlayerFeedbackDialogListener) listener = context
        if (parentFragment is IPlayerFeedbackDialogListener) listener =
            parentFragment as IPlayerFeedbackDialogListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that clicks after detach reach no listener instead of a departed host.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_player_feedback_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment instance can outlive its view, so ids from an earlier view are dropped
        // before the list is rebuilt unchecked.
        checkedReasons.clear()

        viewBinding.closeButton.setOnClickListener { listener?.onClose() }

        val items: MutableList<PlayerFeedbackDataModel> = mutableListOf()
        try {
            // Expects an object whose "reasons" array holds objects with "reason_id" and
            // "reason_title" strings; malformed text or a missing key throws, is logged, and
            // leaves the list without an adapter while the buttons still work.
            val responseObject: JSONObject = JSONObject(getValues())
            val reasonsArray: JSONArray = responseObject.getJSONArray(REASONS)
            for (i in 0..<reasonsArray.length()) {
                val item: JSONObject = reasonsArray.getJSONObject(i)
                val itemId = item.getString(REASON_ID)
                val itemTitle = item.getString(REASON_TITLE)

                items.add(PlayerFeedbackDataModel(itemId, itemTitle))
            }
            // The layout manager and adapter are set only after every entry parses, so one bad
            // entry leaves the whole list empty.
            viewBinding.itemsRecyclerView.layoutManager = LinearLayoutManager(context)
            viewBinding.itemsRecyclerView.adapter = PlayerFeedbackListAdapter(items, this@PlayerFeedbackFragment)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }

        viewBinding.mainButton.setOnClickListener {
            sendFeedbackEvent()
        }

        // Called directly so the starting configuration gets the right list height, not just later
        // changes.
        onConfigurationChanged(resources.getConfiguration())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Read from resources, so the value follows the resource qualifiers of the current
        // configuration.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isOrientationPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // Phones in landscape collapse the reasons list; otherwise it gets a fixed height
        if (!isTablet && !isOrientationPortrait) {
            val params = viewBinding.itemsRecyclerView.layoutParams
            params.height = 0
            viewBinding.itemsRecyclerView.layoutParams = params
        } else {
            val params = viewBinding.itemsRecyclerView.layoutParams
            params.height = resources.getDimensionPixelSize(R.dimen.onboarding_background_view_size)
            viewBinding.itemsRecyclerView.layoutParams = params
        }
    }

    private fun sendFeedbackEvent() {
        if (validateFeedback()) {

            // Sends the raw field text; the block attribute may be null when the popup has no
            // block.
            viewModel.sendFeedbackEvent(
                checkedReasons,
                LoggerableUtils.getParentWithBlock(viewBinding.mainButton),
                viewBinding.tilcSupportText.text,
                viewBinding.mainFeedbackPopup.block?.attribute
            )

            // Success is reported right after handing off to the view model, without waiting for
            // any result of the send.
            listener?.onSuccessFeedback()
        }
    }

    private fun validateFeedback(): Boolean {
        val additionalReason = viewBinding.tilcSupportText.text
        // With no checked reason and empty text, validation fails; one checked reason with empty
        // text passes.
        if (checkedReasons.isEmpty() && additionalReason.isEmpty()) {
            showError(
                localizationHelper.getStringByResId(
                    R.string.player_feedback_fragment_error_empty_reasons
                )
            )
            return false
        }
        // Checked after the empty case: 1000 characters pass, 1001 fail.
        if (additionalReason.length > 1000) {
            showError(
                localizationHelper.getStringByResId(
                    R.string.player_feedback_fragment_error_too_large_additional_reason
                )
            )
            return false
        }
        // Clears any earlier error once input is valid.
        showError(null)
        return true
    }

    private fun showError(errorText: String?) {
        viewBinding.tilcSupportText.apply {
            if (errorText == null) {
                setError("")
                return@apply
            }
            setError(errorText)
        }
    }

    private fun getValues(): String? {
        return localizationHelper.getStringByResId(R.string.player_feedback)
    }

    override fun onFeedbackSelected(
        item: PlayerFeedbackDataModel?,
        isChecked: Boolean?
    ) {
        // A null item or a null reason id is ignored; a null isChecked counts as unchecked and
        // removes the id.
        item ?: return
        val reasonId: String? = item.reasonId
        if (reasonId == null) return
        if (isChecked == true) {
            checkedReasons.add(reasonId)
        } else {
            checkedReasons.remove(reasonId)
        }
    }

    companion object {
        const val TAG: String = "PlayerFeedbackDialog"

        const val EXTRA_CURRENT_PROGRESS: String = "EXTRA_CURRENT_PROGRESS"

        const val REASONS = "reasons"
        const val REASON_ID = "reason_id"
        const val REASON_TITLE = "reason_title"

        /**
         * A null progress is stored as 0, so the argument cannot tell "not given" apart from zero.
         */
        fun newInstance(percentProgress: Int? = null): PlayerFeedbackFragment {
            val fragment = PlayerFeedbackFragment()
            val args = Bundle()

            args.putInt(
                EXTRA_CURRENT_PROGRESS,
                percentProgress ?: 0
            )

            fragment.arguments = args

            return fragment
        }
    }
}
