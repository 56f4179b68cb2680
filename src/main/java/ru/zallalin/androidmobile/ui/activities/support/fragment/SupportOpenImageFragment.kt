package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentSupportOpenImageBinding

/**
 * A chat picture shown whole.
 */
class SupportOpenImageFragment : Fragment(R.layout.fragment_support_open_image) {

    private val viewBinding: FragmentSupportOpenImageBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(viewBinding.viewImage).load(arguments?.getString(EXTRA_URL)).fitCenter().into(viewBinding.viewImage)
        viewBinding.btnClose.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun newInstance(url: String?): SupportOpenImageFragment =
            SupportOpenImageFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_URL, url) }
            }
    }
}
