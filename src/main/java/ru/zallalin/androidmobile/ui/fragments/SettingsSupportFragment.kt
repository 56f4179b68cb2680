/*
 * Shows the support screen: a header with a back button, image links that open fixed web pages,
 * phone and email rows, and a version label. onViewCreated gets the settings view model, sets the
 * analytics screen info, and subscribes to the model's email and phone LiveData before wiring the
 * clicks. The observers copy each incoming value into a text view and into the email or phone
 * field. The row listeners read those fields later, so taps do nothing until a value has arrived.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import org.json.JSONException
import org.json.JSONObject

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.view_models.VmActivitySettings
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class SettingsSupportFragment : FrBasic() {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and assigned in onViewCreated before
     * getEmailAndPhone observes it.
     */
    private lateinit var vmSettings: VmActivitySettings

    /**
     * Both stay empty until their observers fire; the row listeners treat empty as nothing to
     * contact.
     */
    private var email: String = ""
    private var phone: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings_support, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_SUPPORT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This has to run before getEmailAndPhone reads vmSettings, because reading a lateinit
        // property before it is assigned throws.
        vmSettings = ViewModelProvider(this)[VmActivitySettings::class.java]
        screenInfo = ScreenInfo(
            EnumScreenType.SETTINGS,
            EnumScreenAttribute.SETTINGS_SUPPORT.getNameString(),
            App.referer_screen_info
        )
        getEmailAndPhone()
        fillHeader()
        fillBody()
    }

    private fun fillHeader() {
        requireView().findViewById<AppCompatTextView>(R.id.title_text_view).setText(R.string.title_fr_support)
        requireView().findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fillBody() {
        requireView().findViewById<ImageViewLoggerable>(R.id.img_telegram).setOnClickListener {
            UtilWithoutContext.launchWebUrl(requireContext(), "https://t.me/example_support_bot")
        }
        requireView().findViewById<ImageViewLoggerable>(R.id.img_facebook).setOnClickListener {
            UtilWithoutContext.launchWebUrl(requireContext(), "https://www.facebook.com/example.studio/")
        }
        requireView().findViewById<ImageViewLoggerable>(R.id.img_vk).setOnClickListener {
            UtilWithoutContext.launchWebUrl(requireContext(), "https://vk.com/example_page")
        }
        requireView().findViewById<ImageViewLoggerable>(R.id.img_instagram).setOnClickListener {
            UtilWithoutContext.launchWebUrl(requireContext(), "https://www.instagram.com/example.page/")
        }
        requireView().findViewById<LinearLayoutBlock>(R.id.ll_phone_support).setOnClickListener {
            // Until the phone observer has parsed a value, phone is still empty, so a tap is
            // ignored.
            if (phone != "") UtilWithoutContext.callPhoneToSupport(requireActivity(), phone)
        }
        requireView().findViewById<LinearLayoutBlock>(R.id.ll_mail_support).setOnClickListener {
            if (email != "") UtilWithoutContext.callEmailToSupport(requireContext(), email)
        }
        // The version is a fixed string passed into the format resource, not read from the
        // installed package.
        requireView().findViewById<AppCompatTextView>(R.id.txt_version).text =
            getString(R.string.app_version_format, "1.2.5")
    }

    private fun getEmailAndPhone() {
        // Observing with viewLifecycleOwner means updates arrive only while the view exists, which
        // the requireView calls inside rely on.
        vmSettings.email.observe(viewLifecycleOwner, {
            // The predicate drops leading and trailing characters with codes up to space, so "
            // mail\n" becomes "mail". The field then takes its value back from the view's text.
            requireView().findViewById<TextView>(R.id.txt_mail).text = it.trim { ch -> ch <= ' ' }
            email = requireView().findViewById<TextView>(R.id.txt_mail).text.toString()
        })
        vmSettings.phone.observe(viewLifecycleOwner, {
            // The value is a JSON object string and only its "phone" key is used, so
            // {"phone":"123"} sets phone to "123".
            if (it != null) {
                // Malformed JSON or a missing "phone" key throws before any assignment, so phone
                // and the text view keep their previous values.
                try {
                    val jsonObj = JSONObject(it)
                    phone = jsonObj.getString("phone")
                    requireView().findViewById<TextView>(R.id.txt_phone).text = phone
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        fun newInstance(): SettingsSupportFragment {
            return SettingsSupportFragment()
        }
    }
}
