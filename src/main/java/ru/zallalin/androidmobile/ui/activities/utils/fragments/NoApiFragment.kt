/*
 * Shows a no-API error screen with a repeat button and passes its clicks to the hosting context
 * when that context implements Listener. The listener is taken in onAttach and cleared in
 * onDetach. A click outside that window, or under a host without Listener, does nothing.
 */
package ru.zallalin.androidmobile.ui.activities.utils.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentNoApiBinding

class NoApiFragment : Fragment(R.layout.fragment_no_api) {

    private val viewBinding: FragmentNoApiBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The as? cast gives null instead of throwing when the host does not implement Listener.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()

        // Clearing the reference stops the fragment from holding on to its old host.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.baseLayout.btnRepeatApi.setOnClickListener {
            listener?.onRepeatClick()
        }
    }

    companion object {
        fun newInstance(): NoApiFragment = NoApiFragment()
    }

    interface Listener {
        fun onRepeatClick()
    }
}
