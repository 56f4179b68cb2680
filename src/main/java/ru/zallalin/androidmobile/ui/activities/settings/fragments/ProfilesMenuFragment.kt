/*
 * Offers one register or sign-in button that opens the purchase activity in login mode and starts
 * it for a result under the shared sign-in request code. While attached it keeps the host activity
 * as a progress interface, only if the host implements it, and drops that reference on detach.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.ConstEx
import ru.zallalin.androidmobile.databinding.FragmentProfilesMenuBinding
import ru.zallalin.androidmobile.ui.activities.IProgressActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase

class ProfilesMenuFragment : Fragment(R.layout.fragment_profiles_menu) {

    private val viewBinding by viewBinding<FragmentProfilesMenuBinding>(CreateMethod.BIND)

    private var progress: IProgressActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IProgressActivity) {
            progress = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to an activity it is no longer attached to.
        progress = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnEntRegister.setOnClickListener {
            // Started from the fragment rather than the activity, so the login result is delivered
            // back through this fragment.
            val intent = ActivityPurchase.newIntentLogin(requireContext())
            // 1012 is the request code of the login flow
            this@ProfilesMenuFragment.startActivityForResult(intent, ConstEx.RC_SIGNIN)
        }
    }

    companion object {

        fun newInstance(): ProfilesMenuFragment {
            return ProfilesMenuFragment()
        }
    }
}
