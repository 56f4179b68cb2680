/*
 * Shows a support request form that takes an email, a free-text description and optional attached
 * images, checks the input and creates a ticket through SupportViewModel. The Type and the child
 * flag come from arguments set by newInstance and read in onCreate. initView then sets the texts
 * for the chosen type, the image grid, the email validator and the send button. On send, both
 * fields are checked, any images are first processed by the view model into files kept in
 * attachList, and createTicket observes the request result. Results go to a parent fragment as
 * fragment results in child mode; otherwise they are handled here through toasts, the progress
 * block and the host activity's ISettingsSupportActivity listener.
 */
package ru.zallalin.androidmobile.ui.activities.support.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.File
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSupportSendFormBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.support.Ticket
import ru.zallalin.androidmobile.models.api_models.support.TicketData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.support.ISettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.adapter.RaAttachImage
import ru.zallalin.androidmobile.ui.activities.support.view_model.SupportViewModel
import ru.zallalin.androidmobile.ui.activities.support.tools.SingleClickListener
import ru.zallalin.androidmobile.ui.activities.utils.ActivityDocs
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.elements.GridSpacingDecorator
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class SupportSendFormFragment : FragmentLoggerable(R.layout.fragment_support_send_form),
    RaAttachImage.IRaAttachImage, ColoredClickableUrlSpan.ISpanUrlClick,
    IValidationServerResult<EnumServerResponse> {

    /**
     * Chooses the title and hint texts in initView. After a ticket is created it also decides how
     * navigateRoute leaves: RESTORE goes back, ANOTHER_REASON reloads the ticket list.
     */
    enum class Type { RESTORE, ANOTHER_REASON }

    /**
     * Scoped to the hosting activity by activityViewModels, so every fragment of that activity
     * that uses activityViewModels gets this same instance and its account and ticket state.
     */
    private val viewModel: SupportViewModel by activityViewModels()
    private val viewBinding: FragmentSupportSendFormBinding by viewBinding(createMethod = CreateMethod.BIND)

    /**
     * Set from the created ticket's data on success; stays null when the response carries no data.
     */
    private var caseId: Int? = null
    /**
     * When true the form is embedded in another fragment. Progress, errors and the created ticket
     * are then reported with setFragmentResult instead of being shown here, and the ANOTHER_REASON
     * form hides its header.
     */
    private var isChildFr: Boolean = false
    /**
     * Set in onAttach only when the host activity implements ISettingsSupportActivity and cleared
     * in onDetach, so every call goes through ?. and does nothing while it is null.
     */
    private var listener: ISettingsSupportActivity? = null

    /**
     * Picked content URIs as strings, in the order they were picked. The list feeds the adapter
     * and decides whether the attach button or the image grid is shown.
     */
    private val imageList: MutableList<String> = mutableListOf()
    /**
     * Files produced by viewModel.processingPhoto from imageList and sent with the ticket. It is
     * reset to empty when sending with no images.
     */
    private var attachList: List<File> = ArrayList()
    private val adapterImage: RaAttachImage = RaAttachImage(this)
    /**
     * RESTORE is kept when the fragment has no arguments.
     */
    private var currentType: Type = Type.RESTORE

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SUPPORT,
                ScreenInfo.ScreenAttribute.ANOTHER_TROUBLE
            )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null instead of throwing when the host does not implement the interface.
        listener = context as? ISettingsSupportActivity
    }

    /**
     * Registered as a property initializer so that it exists before the fragment is created, which
     * the activity result API requires. A null uri means the picker was closed without a choice,
     * and then nothing is added.
     */
    private val getContent = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            requireContext()
            setDataList(uri.toString())
            checkBtnAttachView()
        }
    }

    private fun uploadImage() {
        // From TIRAMISU on, images are read with READ_MEDIA_IMAGES instead of the storage read
        // permission, so the permission to check depends on the running API level.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            android.Manifest.permission.READ_MEDIA_IMAGES
        else
            android.Manifest.permission.READ_EXTERNAL_STORAGE

        // If the permission is already granted the picker opens at once; otherwise the picker is
        // opened later, from requestPermissionLauncher's callback.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            getContent.launch(MIME_TYPE_IMAGE)
        } else {
            /* Permission is not granted yet: request it */
            requestPermissionLauncher.launch(permission)
        }
    }

    /**
     * Handles the answer to the permission prompt. A grant goes straight on to the image picker; a
     * denial shows a long localized toast and attaches nothing.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            getContent.launch(MIME_TYPE_IMAGE)
        } else {
            Toast.makeText(
                requireContext(),
                localizationHelper.getStringByResId(R.string.toast_not_permission_load_photo),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Appends the uri, keeping duplicates, then refreshes the grid and the button visibility.
     */
    private fun setDataList(uri: String) {
        imageList.add(uri)
        adapterImage.update(imageList)
        checkBtnAttachView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields keep their defaults: not a child, and RESTORE. With
        // arguments, EXTRA_TYPE must hold a Type for the cast to succeed, and newInstance always
        // puts one.
        arguments?.let {
            isChildFr = it.getBoolean(EXTRA_IS_CHILD)
            currentType = it.getSerializable(EXTRA_TYPE) as Type
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Runs from onViewCreated because every step uses viewBinding. The type-specific texts are set
     * first, then the shared attach block, the terms text and the header.
     */
    private fun initView() {
        when (currentType) {
            Type.RESTORE -> {
                initViewRestoreForm()
            }
            Type.ANOTHER_REASON -> {
                initViewAnotherReason()
            }
        }
        attachBtnView()
        initViewLicenseTerms()
        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.support_title_btn)
        // The keyboard is hidden before going back so it does not stay open over the previous
        // screen.
        viewBinding.header.headerBackButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * In child mode the embedded form drops its own header and enlarges the title to 20sp.
     */
    private fun initViewAnotherReason() {
        if (isChildFr) {
            viewBinding.header.root.isVisible = false
            viewBinding.blockForm.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        viewBinding.blockForm.textTitle.setTextLocalized(R.string.text_letter_of_support_title)
        viewBinding.blockForm.editAnother.setHintLocalized(R.string.hint_letter_of_support_edit_text)

        // Lets the multi-line description scroll inside a scrolling parent. While the field has
        // focus, the parent is told not to intercept touches, except for ACTION_SCROLL events,
        // which are handed back to the parent and consumed. Returning false in all other cases
        // keeps the field's own touch handling.
        viewBinding.blockForm.editAnother.setOnTouchListener { v, event ->
            if (viewBinding.blockForm.editAnother.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }

    private fun initViewRestoreForm() {
        viewBinding.blockForm.textTitle.setTextLocalized(R.string.text_letter_of_support_title_restore)
        viewBinding.blockForm.editAnother.setHintLocalized(R.string.hint_letter_of_support_edit_text_restore)
    }

    /**
     * Builds the terms URL from the prefix format string. onUrlClick compares against this same
     * value to tell which link was tapped.
     */
    private fun getTermsurl(): String {
        return getString(R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))
    }

    /**
     * Makes only the terms-of-service substitution inside the promo sentence a colored, clickable
     * link. Both strings fall back to empty when localization returns null.
     */
    private fun initViewLicenseTerms() {
        val termsOfServices =
            localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution) ?: ""

        val text = localizationHelper.getStringByResId(
            R.string.text_term_of_use_promo,
            termsOfServices
        ) ?: ""
        // The span covers the first occurrence of the substitution; for example, index 10 and
        // length 16 give the range 10 until 26.
        val indexTermOfService = text.indexOf(termsOfServices)

        val spannableText: Spannable = SpannableStringBuilder(text)
        val foregroundColor = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        spannableText.setSpan(
            ColoredClickableUrlSpan(
                getTermsurl(),
                this,
                foregroundColor
            ),
            indexTermOfService,
            indexTermOfService + termsOfServices.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        with(viewBinding.blockForm.licenseAgreementText) {
            setText(spannableText)
            // Clickable spans only receive taps with LinkMovementMethod set; the span then calls
            // back onUrlClick on this fragment.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The description passes only with more than 20 characters, so exactly 20 fails and 21 passes.
     * A null text returns false and leaves the error state unchanged.
     */
    private fun checkDescReason(): Boolean {
        viewBinding.blockForm.editAnother.text?.let {
            if (it.length > 20) {
                //без ошибки
                setErrorEdit(false)
                return true
            } else {
                //ошибка
                setErrorEdit(true)
            }
        }
        return false
    }

    /**
     * Swaps the field background between the normal and the error drawable, and shows or hides the
     * error label along with it.
     */
    private fun setErrorEdit(isError: Boolean) {
        if (isError) {
            viewBinding.blockForm.editAnother.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.til_background_error)
            viewBinding.blockForm.editAnotherError.isVisible = true
        } else {
            viewBinding.blockForm.editAnother.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.til_background)
            viewBinding.blockForm.editAnotherError.visibility = View.GONE
        }
    }

    /**
     * validate() returns bit flags, and the branches test them in order. Valid wins over any other
     * bit set with it, and IsEmpty wins over InvalidFormat. A result with none of these three bits
     * counts as valid and clears the error.
     */
    private fun checkEmail(): Boolean {
        val mEmail = viewBinding.blockForm.editEmail
        val resultValidation = mEmail.validate()
        return when {
            (resultValidation and ValidationResult.Valid) > 0 -> {
                setErrorEdit(mEmail, null)
                true
            }
            (resultValidation and ValidationResult.IsEmpty) > 0 -> {
                setErrorEdit(mEmail, R.string.error_email_support_is_empty)
                false
            }
            (resultValidation and ValidationResult.InvalidFormat) > 0 -> {
                setErrorEdit(mEmail, R.string.error_email_is_not_valid)
                false
            }
            else -> {
                setErrorEdit(mEmail, null)
                true
            }
        }
    }

    /**
     * Posts the change to the UI thread through the activity; a null errorId clears the error.
     */
    private fun setErrorEdit(input: TextInputLayoutCustom, errorId: Int?) {
        requireActivity().runOnUiThread {
            input.error = errorId?.let { localizationHelper.getStringByResId(errorId) }
        }
    }

    /**
     * With at least one image, the grid block replaces the attach button, and further images come
     * through onAddItem.
     */
    private fun checkBtnAttachView() {
        if (imageList.size > 0) {
            viewBinding.blockForm.blockMainAttach.isVisible = true
            viewBinding.blockForm.btnAttachPhoto.isVisible = false
        } else {
            viewBinding.blockForm.blockMainAttach.isVisible = false
            viewBinding.blockForm.btnAttachPhoto.isVisible = true
        }
    }

    private fun attachBtnView() {
        checkBtnAttachView()
        viewBinding.blockForm.listAttachImage.apply {
            setHasFixedSize(true)
            // Three columns, matching the column count passed to the spacing decorator.
            layoutManager = GridLayoutManager(requireContext(), 3)
            addItemDecoration(
                GridSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.support_attach_photo_decorator),
                    3
                )
            )
            adapter = adapterImage
        }
        viewBinding.blockForm.btnAttachPhoto.setOnClickListener { uploadImage() }
        viewBinding.blockForm.editEmail.setValidator(EmailValidator())
        // Prefills the email field from the account info when that info has an email.
        viewModel.accountInfo.observeOnce(viewLifecycleOwner) {
            it.email?.let { email ->
                viewBinding.blockForm.editEmail.setText(email)
            }
        }

        viewBinding.blockForm.btnSendForm.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                viewBinding.blockForm.editEmail.error = null
                // The non-short-circuit and runs both checks, so both fields show their errors
                // together. For example, an invalid email does not skip the description check.
                if ((checkEmail() and checkDescReason())) {
                    showProgressBlock(true)
                    // Without images the ticket is created at once, with attachList emptied so
                    // that files processed for an earlier attempt are not sent.
                    if (imageList.isEmpty()) {
                        // Clearing attachList here keeps files processed for an earlier send
                        // attempt from going out with this ticket.
                        attachList = ArrayList()
                        createTicket()
                    } else {
                        compressImage()
                    }
                }
            }
        })
    }

    /**
     * Each non-null emission replaces attachList and starts createTicket, so the ticket is only
     * sent once the images have been processed.
     */
    private fun compressImage() {
        viewModel.processingPhoto(imageList).observe(viewLifecycleOwner) {
            it?.let {
                attachList = it
                createTicket()
            }
        }
    }

    private fun createTicket() {
        // Field values are read when this runs, so text edited while the images were being
        // processed is what gets sent.
        val description = viewBinding.blockForm.editAnother.text.toString()
        val editEmail = viewBinding.blockForm.editEmail.text

        viewModel.createTicket(description, editEmail, attachList).observe(viewLifecycleOwner) {
            when (it) {
                is ResultWrapper.Success -> {
                    caseId = it.value.data?.case_id
                    onSuccessCreateTicket(it.value)
                }
                is ResultWrapper.GenericError -> {
                    showProgressBlock(false)
                    // A server error code is turned into a string and mapped through
                    // EnumServerResponse.getHelp. Without an error body, the generic API error is
                    // used instead.
                    if (it.error != null) {
                        onValidationResult(EnumServerResponse.getHelp(it.error.code.toString()))
                    } else {
                        onValidationResult(EnumServerResponse.OMNIDESK_API_ERROR)
                    }
                }
                is ResultWrapper.NetworkError -> {
                    showProgressBlock(false)
                    onValidationResult(EnumServerResponse.OMNIDESK_API_ERROR)
                }
            }
        }
    }

    /**
     * On create failures, createTicket hides progress before calling this. Both rate limit and API
     * errors open the activity's error screen with that response. A per-user limit shows a toast,
     * or sends an error result in child mode. Any other value opens the error screen without a
     * specific response.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            //ошибки создания
            EnumServerResponse.OMNIDESK_RATE_LIMIT_ERROR -> {
                listener?.openApiError(true, EnumServerResponse.OMNIDESK_RATE_LIMIT_ERROR)
            }
            EnumServerResponse.OMNIDESK_USER_RATE_LIMIT_ERROR -> {
                showToastError(localizationHelper.getStringByResId(R.string.error_limit_create_ticket_support))
            }
            //внутренняя ошибка
            EnumServerResponse.OMNIDESK_API_ERROR -> {
                listener?.openApiError(true, EnumServerResponse.OMNIDESK_API_ERROR)
            }
            //остальные ошибки
            else -> {
                listener?.openApiError(true)
            }
        }
    }

    /**
     * In child mode the parent receives the ticket data under child_result and handles the rest.
     * Otherwise this fragment logs the form event with the current title text, shows a toast and
     * navigates.
     */
    private fun onSuccessCreateTicket(result: Ticket) {
        if (isChildFr) {
            setFragmentResult("child_result", bundleOf(EXTRA_TICKET_DATA to result.data))
        } else {
            val titleTypeSupport = viewBinding.blockForm.textTitle.text.toString()
            analytics.sendFormEvent(titleTypeSupport, null, result.data?.subject.toString(), null, null)
            showToastSuccess()
            navigateRoute(result.data)
        }
    }

    /**
     * In child mode the parent decides how to show progress, through child_result_progress. Hiding
     * progress here also makes the form block visible again.
     */
    private fun showProgressBlock(isShow: Boolean) {
        if (isShow) {
            if (isChildFr) {
                setFragmentResult("child_result_progress", bundleOf(EXTRA_IS_PROGRESS to true))
            } else {
                viewBinding.blockProgressChat.isVisible = true
            }
        } else {
            if (isChildFr) {
                setFragmentResult("child_result_progress", bundleOf(EXTRA_IS_PROGRESS to false))
            } else {
                viewBinding.blockForm.root.isVisible = true
                viewBinding.blockProgressChat.isVisible = false
            }
        }
    }

    /*переход на фрагмент в основном стейте*/
    private fun navigateRoute(data: TicketData?) {
        // RESTORE leaves through back navigation. ANOTHER_REASON observes the ticket list: on
        // success it stores the tickets in the view model before asking the activity to show the
        // new ticket. Errors go to onValidationResult, and a GenericError without a body is
        // ignored.
        when (currentType) {
            Type.RESTORE -> {
                requireActivity().onBackPressed()
            }
            Type.ANOTHER_REASON -> {
                viewModel.listAllTickets.observe(viewLifecycleOwner) {
                    when (it) {
                        is ResultWrapper.Success -> {
                            viewModel.setTickets(it.value)
                            listener?.createTicket(data)
                        }
                        is ResultWrapper.GenericError -> {
                            if (it.error != null) {
                                onValidationResult(EnumServerResponse.getHelp(it.error.code.toString()))
                            }
                        }
                        is ResultWrapper.NetworkError -> {
                            onValidationResult(EnumServerResponse.INTERNAL_ERROR)
                        }
                    }
                }
            }
        }
    }

    /**
     * In child mode the error text goes to the parent under child_result_error; the keyboard is
     * hidden in both modes.
     */
    private fun showToastError(errorText: String?) {
        if (isChildFr) {
            setFragmentResult(
                "child_result_error",
                bundleOf(EXTRA_IS_ERROR to errorText)
            )
        } else {
            UtilWithoutContext.showAppToast(requireContext(), errorText)
        }
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun showToastSuccess() {
        UtilWithoutContext.showAppToast(
            requireContext(),
            localizationHelper.getStringByResId(R.string.toast_create_ticket_support)
        )
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    /**
     * Removes the first entry equal to item from imageList and notifies the removal at position.
     * It then passes the shortened list to the adapter; when the last image goes, the attach
     * button shows again.
     */
    override fun onRemoveItem(item: String, position: Int) {
        imageList.remove(item)
        viewBinding.blockForm.listAttachImage.adapter?.notifyItemRemoved(position)
        adapterImage.update(imageList)
        checkBtnAttachView()
    }

    override fun onAddItem() {
        uploadImage()
    }

    /**
     * Opens every link in ActivityDocs and then logs the click. Only the terms URL gets a name and
     * a text; any other URL is logged with nulls.
     */
    override fun onUrlClick(url: String) {
        val intent = Intent(context, ActivityDocs::class.java)
        intent.data = Uri.parse(url)
        startActivity(intent)

        val resource: String?
        val elementName: String?

        when (url) {
            getTermsurl() -> {
                resource = localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution)
                elementName = "terms_of_service"
            }
            else -> {
                resource = null
                elementName = null
            }
        }

        analytics.sendClick(
            LoggerableElement(
                type = ElementType.LINK,
                name = elementName,
                text = resource
            ),
            null
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the fragment does not keep a reference to the activity after detaching.
        listener = null
    }

    /**
     * Keys for the arguments and for the fragment result bundles. The result keys are public so
     * that the parent receiving child results can read the bundles.
     */
    companion object {
        private const val EXTRA_IS_CHILD = "is_child"
        private const val EXTRA_TYPE = "type"
        const val EXTRA_IS_PROGRESS = "is_progress"
        const val EXTRA_IS_ERROR = "is_error"
        const val EXTRA_TICKET_DATA = "ticket_data"

        const val MIME_TYPE_IMAGE = "image/*"

        /**
         * Always puts both arguments, so the cast in onCreate gets a Type. Type can be stored with
         * putSerializable because Kotlin enums are Serializable.
         */
        fun newInstance(
            isChild: Boolean,
            type: Type
        ): SupportSendFormFragment =
            SupportSendFormFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_CHILD, isChild)
                    putSerializable(EXTRA_TYPE, type)
                }
            }
    }
}
