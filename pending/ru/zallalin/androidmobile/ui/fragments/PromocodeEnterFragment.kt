/*
 * Shows a screen where the user enters a promo code, ticks an agreement checkbox whose description
 * links to the promo code terms, and presses the main button to activate the code. onViewCreated
 * wires the close button, the link span, the main button, the checkbox and the input's focus
 * listener. The main button first runs client-side checks on the input and the checkbox, then asks
 * App.getRepo() to activate the lowercased code. The observed response is either reported to the
 * host through IFrEnterPromocodeListener or shown in an error dialog in the child fragment
 * manager.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom

import java.util.Locale

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable
import ru.zallalin.androidmobile.data.CouponActivateResponse
import ru.zallalin.androidmobile.data.EnumPromocodeActivateResponse
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.spans.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.activities.ActivityDocs
import ru.zallalin.androidmobile.ui.dialogs.DiCouponActivateError
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.listeners.ICloseListener
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PromocodeValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.utils.UtilWithoutContext

/**
 * Экран ввода промокода
 */
class PromocodeEnterFragment : FrBasic(), ColoredClickableUrlSpan.ISpanUrlClick,
    IValidationServerResult<CouponActivateResponse> {
    /**
     * Set only when the attaching context implements the interface, and cleared in onDetach; while
     * null, close and success events are dropped by the safe calls.
     */
    private var listener: IFrEnterPromocodeListener? = null

    init {
        // Runs at construction, before any lifecycle callback, so the referer is read from App
        // when the fragment object is created.
        screenInfo = ScreenInfo(
            EnumScreenType.SETTINGS,
            EnumScreenAttribute.SETTINGS_PROMO.nameString,
            App.getReferer_screen_info()
        )
    }

    /**
     * Возвращает ссылку на текст об использовании промокода
     */
    private val promocodeurl: String
        get() = getString(
            R.string.docs_url_prefix,
            getString(R.string.docs_terms_of_promocode_url)
        )

    override fun onStop() {
        super.onStop()
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_promocode).clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Обработка кнопки закрыть
        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.onClose()
                }
            })

        val promocodeOfferSubstitution =
            getString(R.string.docs_terms_of_promocode_substitution)
        // The substitution text is formatted into the description, and its position is then looked
        // up so that exactly those characters become the link. For example, a 10-character
        // substitution starting at index 25 gets a span from 25 to 35.
        var htmlText = getString(
            R.string.registration_promocode_description,
            promocodeOfferSubstitution
        )
        var prefix = htmlText.indexOf(promocodeOfferSubstitution)
        val sspannable = SpannableStringBuilder(htmlText)
        //Ссылка на оферту
        val span =
            UtilWithoutContext.resolveColorFromAttr(
                requireContext(),
                R.attr.clickableLinkColor
            )
        // The span reports taps back to this fragment's onUrlClick with promocodeurl, drawn in the
        // colour resolved from the clickableLinkColor attribute.
        sspannable.setSpan(
            ColoredClickableUrlSpan(
                promocodeurl,
                this,
                span
            ),
            prefix,
            prefix + promocodeOfferSubstitution.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        //Обработка нажатий на ссылку с офертой
        val tvLicenseAgreement = requireView().findViewById<TextViewLoggerable>(R.id.license_agreement_text)
        tvLicenseAgreement.text = sspannable
        // Without LinkMovementMethod, the TextView would not pass taps to the clickable span.
        tvLicenseAgreement.movementMethod = LinkMovementMethod.getInstance()
        //Обработка нажатий на кнопку действия приложения
        requireView().findViewById<ButtonCustomLoggerable>(R.id.main_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    validateMainClick()
                }
            })
        // The checkbox element receives the plain formatted description, without the span, as its
        // text.
        requireView().findViewById<CheckboxLoggerable>(R.id.license_agreement_checkbox)
            .element.setElementText(htmlText)
        requireView().findViewById<CheckboxLoggerable>(R.id.license_agreement_checkbox)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    // Each toggle rechecks the agreement, so the error frame hides as soon as the
                    // box is ticked and reappears when it is unticked.
                    validateAgreement()
                }
            })

        //Валидатор ввода промокода
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_promocode)
            .setValidator(PromocodeValidator())
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_promocode)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                //Проверка ввода промокода при потере фокуса
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    // The promo code is checked only when the field loses focus, not on every
                    // keystroke.
                    if (!hasFocus)
                        validatePromocode()
                }
            })
    }

    /**
     * Opens the URL in ActivityDocs inside the app, then posts a link click stat. The stat content
     * is the substitution text when the URL equals promocodeurl and "unknown" otherwise. The only
     * span this screen creates passes promocodeurl.
     */
    override fun onUrlClick(url: String) {
        val launchBrowser =
            Intent(context, ActivityDocs::class.java)
        launchBrowser.setData(Uri.parse(url))
        startActivity(launchBrowser)
        val cont: String
        if (url == promocodeurl)
            cont =
                getString(R.string.docs_terms_of_promocode_substitution)
        else cont = "unknown"
        App.getRepo()
            .postStatClick(
                SampleElement(
                    "link", "using_of_promocode", null,
                    cont
                ), null,
                App.getReferer_screen_info()
            )
    }

    /**
     * Валидация поля ввода промокода на стороне клиента
     */
    private fun validatePromocode(): Boolean {
        val validationResult =
            requireView().findViewById<TextInputLoggerable>(R.id.tilc_promocode).validate()
        // validate() returns bit flags, and each branch masks one flag. IsEmpty is tested first,
        // so a result with both IsEmpty and TooLong shows only the empty-code error. Any result
        // without either flag clears the error and passes.
        return if (validationResult and ValidationResult.IsEmpty > 0) {
            setError(
                requireView()
                    .findViewById<TextInputLoggerable>(R.id.tilc_promocode), R.string.error_promocode_is_empty
            )

            false
        } else if (validationResult and ValidationResult.TooLong > 0) {
            setError(
                requireView()
                    .findViewById<TextInputLoggerable>(R.id.tilc_promocode), R.string.error_input_text_is_too_long
            )

            false
        } else {
            setError(requireView().findViewById<TextInputLoggerable>(R.id.tilc_promocode), null)
            true
        }
    }

    /**
     * Обработкчии нажатия на кнопку действия приложения
     */
    private fun validateMainClick() {
        // Clears the error left by an earlier attempt before validating again.
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_promocode).setError(null)
        // The && short-circuits: if the promo code fails, validateAgreement is not called, so the
        // agreement error frame keeps its previous visibility.
        if (validatePromocode() && validateAgreement()) {
            // The code is lowercased with Locale.ROOT so the result does not depend on the device
            // language. If the repository returns null, nothing happens. Otherwise the observer is
            // tied to the view lifecycle, and each press of the button adds another observer.
            App.getRepo().getPromocodeActivate(
                requireView(). findViewById<TextInputLoggerable>(R.id.tilc_promocode)
                    .getText().lowercase(
                        Locale.ROOT
                    )
            )
                ?.observe(getViewLifecycleOwner(), object : Observer<CouponActivateResponse?> {
                    override fun onChanged(promocodeResponse: CouponActivateResponse?) {
                        // A null response, or any value other than SUCCESS, leads to the error
                        // dialog, and the dialog receives the response even when it is null.
                        if (promocodeResponse?.getResponse() === EnumPromocodeActivateResponse.SUCCESS)
                            listener?.onPromocodeSuccess()
                        else {
                            val fragmentManager = childFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            DiCouponActivateError.newInstance(promocodeResponse)
                                .show(fragmentTransaction, "FR_TAG_DI_PROMOCODE_ERROR")
                        }
                    }
                })
        }
    }

    /**
     * Прверка чекбокса с соглашением
     */
    private fun validateAgreement(): Boolean {
        val isChecked =
            requireView().findViewById<CheckboxLoggerable>(R.id.license_agreement_checkbox).isChecked()
        // GONE when the box is checked, so the error frame takes no space. VISIBLE when it is
        // unchecked.
        requireView().findViewById<FrameLayout>(R.id.agreement_error).setVisibility(
            if (isChecked) View.GONE else
                View.VISIBLE)
        return isChecked
    }


    /**
     * Выставляет текст ошибки в поле ввода
     */
    private fun setError(inputLayout: TextInputLayoutCustom, resId: Int?) {
        // A null resId clears the error, and a non-null one shows that string resource.
        inputLayout.setError(if (resId != null) getString(resId) else null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_promocode, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the host context is checked for the listener interface.
        if (context is IFrEnterPromocodeListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onValidationResult(typedResult: CouponActivateResponse) {
    }

    override val currentEnumFragmentTag: EnumFragmentTag? = null

    companion object {
        /**
         * Sets an empty arguments bundle on the new fragment.
         */
        fun newInstance(): PromocodeEnterFragment {
            val fragment =
                PromocodeEnterFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Contract for the host: onClose from ICloseListener is called by the close button, and
     * onPromocodeSuccess is called after a SUCCESS activation response.
     */
    interface IFrEnterPromocodeListener : ICloseListener {
        fun onPromocodeSuccess()
    }
}
