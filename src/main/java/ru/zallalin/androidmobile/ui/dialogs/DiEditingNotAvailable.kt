/*
 * Shows a dialog with support contacts. The email and phone texts are filled from the activity's
 * VmActivitySettings LiveData, and a tap on either row passes the shown text to UtilWithoutContext
 * to call or write to support. getEmailAndPhone runs after inflation because its observers write
 * into that view. A close button cancels the dialog.
 */
package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import org.json.JSONException
import org.json.JSONObject

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.view_models.VmActivitySettings
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

/**
 * The view model is taken from the activity, so it is found again when the system recreates this
 * fragment after a configuration change.
 */
class DiEditingNotAvailable : DialogFragment() {
    private val vmSettings: VmActivitySettings by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)

            val view: View = View.inflate(
                requireContext(), R.layout.di_editing_not_available, null
            )

            // LiveData delivers values only once the fragment has started, so the texts may be
            // filled after the dialog appears.
            getEmailAndPhone(view)

            view.findViewById<LinearLayout>(R.id.ll_phone_support).setOnClickListener {
                // The number is read from the TextView at tap time, so it is whatever the phone
                // observer last wrote, or the layout's own text.
                UtilWithoutContext.callPhoneToSupport(requireActivity(), view.findViewById<TextView>(R.id.txt_phone).text.toString())
            }

            view.findViewById<LinearLayout>(R.id.ll_mail_support).setOnClickListener {
                UtilWithoutContext.callEmailToSupport(requireContext(), view.findViewById<TextView>(R.id.txt_mail).text.toString())
            }


            view.findViewById<TextView>(R.id.btnClose).setOnClickListener{
                dialog?.cancel()
            }

            builder.setView(view)

            // Create the AlertDialog object and return it
            return builder.create()
        }
        throw IllegalStateException("Activity cannot be null")
    }

    private fun getEmailAndPhone(view: View){

        // The fragment itself is the lifecycle owner, since onCreateDialog runs before any fragment view may exist.
        vmSettings.email.observe(this){
            // The trim drops every leading and trailing character whose code is at or below the
            // space character, so control characters go as well as spaces.
            view.findViewById<TextView>(R.id.txt_mail).text = it.trim { char -> char <= ' ' }
        }

        vmSettings.phone.observe(this){
            try {
                // A null value leaves the phone text unchanged.
                if (it != null) {
                    // The value is parsed as a JSON object and only its "phone" field is shown.
                    // Invalid JSON or a missing key throws JSONException, which is caught, and the
                    // text stays as it was.
                    val obj = JSONObject(it)
                    view.findViewById<TextView>(R.id.txt_phone).text = obj.getString("phone")
                }
            } catch (e: NullPointerException){
                e.printStackTrace()
            } catch (e: JSONException){
                e.printStackTrace()
            }

        }
    }
}
