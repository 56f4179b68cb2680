/*
 * Shows the account's profiles in a two-column grid and passes a chosen profile both to the
 * activity-scoped cabinet view model and to the host activity. `onAttach` keeps the host as a
 * listener when it implements the selection interface. `onViewCreated` then does several things in
 * order: it records screen info, activates experiments for that screen, clears the stored "show
 * selector" flag, wires the side drag strips and starts observing the profiles JSON string. Each
 * emission builds a new adapter with this fragment as its selection callback, so taps come back
 * through `onProfileSelect`.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONArray
import org.json.JSONException

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet
import ru.zallalin.androidmobile.ui.adapters.RaProfileSelector
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.listeners.IProfileSelectListener

class FrProfileSelector : FrBasic(), IProfileSelectListener {
    private var listener: IProfileSelectListener? = null
    /**
     * Activity-scoped, so the activity and its other fragments see the same profile list and
     * selection.
     */
    private var vmCabinet: VmActivityCabinet? = null
    override fun getCurrentEnumFragmentTag(): EnumFragmentTag = EnumFragmentTag.FR_PROFILE_SELECTOR

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo = ScreenInfo(
            EnumScreenType.PROFILE_CHOOSE,
            EnumScreenAttribute.PROFILE_CHANGE.getNameString(),
            App.referer_screen_info
        )

        // Called after `screenInfo` is assigned, because that value picks the experiments to
        // activate.
        experimentsHandler.activateExperimentByScreen(this, screenInfo)

        vmCabinet = ViewModelProvider(requireActivity()).get(VmActivityCabinet::class.java)
        // Clears the flag once the selector is actually displayed.
        App.sp.setNeedProfileSelectorShow(false)
        requireView().findViewById<RecyclerView>(R.id.rv_profiles).layoutManager = GridLayoutManager(activity, 2)
        // Drags on the side areas are forwarded to the profile list as scrolling
        val onTouchListener = object: View.OnTouchListener {
            // Last seen touch point, shared by both side strips because they use this one
            // listener.
            var startX = 0f
            var startY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // The delta is the previous position minus the current one. If the finger
                        // moves from x=100 to x=70, deltaX is 30 and the list is scrolled by +30.
                        val deltaX = startX - event.x
                        val deltaY = startY - event.y
                        requireView().findViewById<RecyclerView>(R.id.rv_profiles).scrollBy(deltaX.toInt(), deltaY.toInt())
                    }
                }
                // Updated on every event, including ACTION_DOWN, so the first move is measured
                // from the touch-down point rather than from zero.
                startX = event.x
                startY = event.y
                // Consumes every event, so the strips never pass touches to views beneath them.
                return true
            }
        }

        requireView().findViewById<View>(R.id.add_scroll_left).setOnTouchListener(onTouchListener)
        requireView().findViewById<View>(R.id.add_scroll_right).setOnTouchListener(onTouchListener)

        vmCabinet?.profiles?.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(data: String) {
                // An empty string is skipped and the current adapter stays in place.
                if (!data.isNullOrEmpty()) {
                    try {
                        val jsonArray = JSONArray(data)
                        val adapter = RaProfileSelector(jsonArray, this@FrProfileSelector)
                        requireView().findViewById<RecyclerView>(R.id.rv_profiles).adapter = adapter
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater
            .cloneInContext(ContextThemeWrapper(activity, R.style.SF_BASE))
            .inflate(R.layout.fragment_profile_selector, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Null when the host does not implement the interface, and selection then only reaches the
        // view model.
        listener = context as? IProfileSelectListener
    }

    override fun onProfileSelect(profileId: String) {
        vmCabinet?.let {
            // Both updates are posted, so observers receive them on the main thread in this order:
            // pop the back stack first, then the selected profile.
            it.needToPopBackStack.postValue(true)
            it.postProfileSelect(profileId)
        }
        listener?.onProfileSelect(profileId)
    }
}
