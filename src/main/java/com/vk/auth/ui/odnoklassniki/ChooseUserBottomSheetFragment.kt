package com.vk.auth.ui.odnoklassniki

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.client.R
import com.vk.auth.ui.VkAuthBottomSheetFragment
import com.vk.rx.RxBus

/**
 * What the extended user list tells the migration sheet that opened it.
 */
sealed class Event {
    object LogInEvent : Event()

    class ChoseUserEvent(val user: UserInfo) : Event()
}

val extendedFragmentBus = RxBus<Event>()

/**
 * The migration sheet's users past the first three, with the log-in row; a choice goes back on
 * [extendedFragmentBus] and closes the list.
 */
internal class ChooseUserBottomSheetFragment : VkAuthBottomSheetFragment() {

    override var layoutId: Int = R.layout.vk_choose_user_bottom_sheet_fragment

    override fun getTheme(): Int = R.style.VkFastLoginBottomSheetTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = UsersAdapter({
            extendedFragmentBus.publishEvent(Event.ChoseUserEvent(it))
            dismiss()
        }, {
            extendedFragmentBus.publishEvent(Event.LogInEvent)
            dismiss()
        }, {})
        view.findViewById<RecyclerView>(R.id.user_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        adapter.setUsersExpanded(requireArguments().getParcelableArrayList<UserInfo>(KEY_USERS).orEmpty())
    }

    companion object {
        private const val KEY_USERS = "users"

        fun create(users: List<UserInfo>) = ChooseUserBottomSheetFragment().apply {
            arguments = Bundle(1).apply { putParcelableArrayList(KEY_USERS, ArrayList(users)) }
        }
    }
}
