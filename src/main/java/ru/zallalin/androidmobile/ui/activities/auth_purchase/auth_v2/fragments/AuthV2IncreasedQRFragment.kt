/*
 * Shows a QR bitmap enlarged in a single image view. The bitmap arrives through the constructor,
 * usually via newInstance.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.auth_v2.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentAuthV2QrIncreasedBinding

class AuthV2IncreasedQRFragment(val bitmap: Bitmap? = null) : Fragment(R.layout.fragment_auth_v2_qr_increased) {

    private val viewBinding: FragmentAuthV2QrIncreasedBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null bitmap leaves the image view empty.
        viewBinding.qrcodeBig.setImageBitmap(bitmap)
    }

    companion object {
        fun newInstance(bitmap: Bitmap?) = AuthV2IncreasedQRFragment(bitmap)
    }
}
