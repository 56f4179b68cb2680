/*
 * Runs a sign-up profile form where the user enters a name, gender, birthday and avatar, and
 * submits them once they pass checks. attachView subscribes to the view's change streams, and each
 * change updates profileData at once and re-locks or unlocks the continue button through
 * checkData. After a 300 ms pause it either guesses the gender from the names or validates the
 * birthday on the server. prefillFields seeds the form from signUpData, and onContinueClick checks
 * the name on the server before handing an EnterProfileData to signUpStrategy. The prediction and
 * birthday-check flags survive recreation through the saved Bundle.
 */
package com.vk.auth.entername

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.error.api.VkRawError
import com.vk.auth.commonerror.error.api.isTooOldError
import com.vk.auth.commonerror.error.api.isTooYoungError
import com.vk.auth.commonerror.helper.ShowInputErrorHelper
import com.vk.auth.main.AuthStatSender
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.extensions.toUri
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.checkSubCode
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * requiredNameType decides which name fields checkData demands and how checkName and
 * onNameVerified send them. needGender and needBirthday make those fields mandatory, and
 * needGender also enables gender prediction.
 */
open class EnterProfilePresenter(
    savedState: Bundle?,
    private val requiredNameType: RequiredNameType,
    private val needGender: Boolean,
    private val needBirthday: Boolean
) : BaseAuthPresenter<EnterProfileContract.View>(), EnterProfileContract.Presenter {

    /**
     * Holds the guessUserSex requests so that onContinueClick can clear them on success. This
     * stops a late guess from overwriting the gender after submission.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each flag falls back to false when there is no saved state or the key is absent, so a fresh
     * screen starts with nothing predicted, chosen or checked.
     */
    private var genderWasPredicted = savedState?.getBoolean(EXTRA_GENDER_WAS_PREDICTED) ?: false
    private var genderWasSelectedByUser = savedState?.getBoolean(EXTRA_GENDER_WAS_SELECTED_BY_USER) ?: false
    private var birthdayWasChecked = savedState?.getBoolean(EXTRA_BIRTHDAY_WAS_CHECKED) ?: false

    /**
     * This is the live form state; every change replaces it with a copy rather than mutating it.
     */
    private var profileData = EnterProfileContract.ProfileData.STUB
    /**
     * Filled only by prefillFields; checkData treats these fields as already filled in.
     */
    private var lockedFields = emptySet<EnterProfileContract.FieldTypes>()

    init {
        // The composite itself is disposed on destroy, so pending prediction requests end with the
        // presenter.
        disposables.disposeOnDestroy()
    }

    override fun attachView(view: EnterProfileContract.View) {
        super.attachView(view)
        // doOnNext runs on every edit, so the button lock reacts immediately while only the
        // prediction is debounced. For example, typing "A", "An", "Ann" within 300 ms triggers one
        // prediction, for "Ann".
        view.firstNameChangeEvents()
                .doOnNext {
                    profileData = profileData.copy(firstName = it)
                    this.view?.lockContinueButton(!checkData())
                }
                .debounce(DEBOUNCE_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    predictGender()
                }.disposeOnDestroy()
        view.lastNameChangeEvents()
                .doOnNext {
                    profileData = profileData.copy(lastName = it)
                    this.view?.lockContinueButton(!checkData())
                }
                .debounce(DEBOUNCE_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    predictGender()
                }.disposeOnDestroy()
        view.birthdayChangeEvents()
                .doOnNext {
                    // Any new date invalidates the earlier server check, so continue stays locked
                    // until validateBirthday succeeds for this date.
                    birthdayWasChecked = false
                    profileData = profileData.copy(birthday = it)
                    this.view?.lockContinueButton(!checkData())
                }
                .debounce(DEBOUNCE_DELAY_MS, TimeUnit.MILLISECONDS)
                .subscribe {
                    validateBirthday(it)
                }.disposeOnDestroy()

        // Prefill comes after the subscriptions and overwrites whatever profileData held before.
        prefillFields()

        // This runs after prefillFields and re-evaluates checkData for the prefilled state.
        view.lockContinueButton(!checkData())
    }

    /**
     * A value counts as present when it is non-blank, not UNDEFINED, or not SimpleDate.STUB. Each
     * present value is copied in, then either locked (non-editable sign-up) or made visible
     * (editable). Absent values keep the STUB defaults.
     */
    private fun prefillFields() {
        val fixedFields = mutableSetOf<EnterProfileContract.FieldTypes>()

        val firstName = signUpData.signUpIncompleteFieldsModel?.firstName.orEmpty()
        val lastName = signUpData.signUpIncompleteFieldsModel?.lastName.orEmpty()
        val gender = signUpData.signUpIncompleteFieldsModel?.gender ?: VkGender.UNDEFINED
        val incompleteBirthday = signUpData.signUpIncompleteFieldsModel?.birthday
        // Missing parts become -1; the date is used only if the result differs from
        // SimpleDate.STUB.
        val birthday = SimpleDate(
            incompleteBirthday?.day ?: -1,
            incompleteBirthday?.month ?: -1,
            incompleteBirthday?.year ?: -1
        )
        val avatarUrl = signUpData.signUpIncompleteFieldsModel?.avatarUrl.orEmpty()
        val fieldsEditable = signUpData.areFieldsEditable

        // Starting from STUB rather than profileData means values that are absent here are reset,
        // not kept.
        var data = EnterProfileContract.ProfileData.STUB

        if (firstName.isNotBlank()) {
            data = data.copy(firstName = firstName)
            if (!fieldsEditable) {
                fixedFields.add(EnterProfileContract.FieldTypes.FIRST_NAME)
            }
            if (fieldsEditable) {
                view?.setFieldVisible(EnterProfileContract.FieldTypes.FIRST_NAME)
            }
        }
        if (lastName.isNotBlank()) {
            data = data.copy(lastName = lastName)
            if (!fieldsEditable) {
                fixedFields.add(EnterProfileContract.FieldTypes.LAST_NAME)
            }
            if (fieldsEditable) {
                view?.setFieldVisible(EnterProfileContract.FieldTypes.LAST_NAME)
            }
        }
        if (gender != VkGender.UNDEFINED) {
            data = data.copy(gender = gender)
            if (!fieldsEditable) {
                fixedFields.add(EnterProfileContract.FieldTypes.GENDER)
            }
            if (fieldsEditable) {
                view?.setFieldVisible(EnterProfileContract.FieldTypes.GENDER)
            }
        }
        if (birthday != SimpleDate.STUB) {
            data = data.copy(birthday = birthday)
            if (!fieldsEditable) {
                fixedFields.add(EnterProfileContract.FieldTypes.BIRTHDAY)
            }
            if (fieldsEditable) {
                view?.setFieldVisible(EnterProfileContract.FieldTypes.BIRTHDAY)
            }
        }
        // The avatar is only copied; it is never locked or made visible.
        if (avatarUrl.isNotBlank()) {
            data = data.copy(avatarUri = avatarUrl.toUri())
        }

        // lockedFields is assigned before the checkData call just below, so it sees the set from
        // this prefill.
        profileData = data
        lockedFields = fixedFields
        view?.lockContinueButton(!checkData())
        view?.setProfileData(data)
        // birthdayWasChecked is left as it is here, so an editable prefilled birthday still needs
        // a successful check, or a restored flag, before checkData passes.
        view?.onBirthdayVerified(data.birthday)
        view?.lockFields(fixedFields)
    }

    override fun getAuthScreen(): AuthStatSender.Screen {
        return AuthStatSender.Screen.NAME
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        outState.putBoolean(EXTRA_GENDER_WAS_PREDICTED, genderWasPredicted)
        outState.putBoolean(EXTRA_GENDER_WAS_SELECTED_BY_USER, genderWasSelectedByUser)
        outState.putBoolean(EXTRA_BIRTHDAY_WAS_CHECKED, birthdayWasChecked)
    }

    /**
     * The base presenter gets the result first. The picker request is consumed whatever its result
     * code, but only RESULT_OK changes the avatar. A missing "output" extra sets avatarUri to
     * null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (super.onActivityResult(requestCode, resultCode, data)) {
            return true
        }

        if (requestCode == REQUEST_AVATAR_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                val croppedUri: Uri? =
                    data?.getParcelableExtra("output")
                profileData = profileData.copy(avatarUri = croppedUri)
                view?.lockContinueButton(!checkData())
                view?.setProfileData(profileData)
            }
            return true
        }

        return false
    }

    override fun onAvatarClick(fragment: Fragment) {
        // The last argument tells the picker whether an avatar is already set.
        signUpRouter.openAvatarPicker(fragment, REQUEST_AVATAR_PICKER, profileData.avatarUri != null)
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.DEFAULT, AuthStatSender.Element.AVATAR_BUTTON)
    }

    override fun onContinueClick() {
        // The values are captured before the async name check, so the submitted data is what was
        // shown at click time even if the user edits during the request.
        val firstEnteredName = profileData.firstName
        val lastEnteredName = profileData.lastName
        val enteredGender = profileData.gender
        val enteredAvatar = profileData.avatarUri
        val enteredBirthday = profileData.birthday

        checkName()
                .checkSubCode()
                .doOnNext {
                    statSender.onScreenSuccess(getAuthScreen())
                }
                .doOnError {
                    statSender.onScreenFail(getAuthScreen(), it)
                }
                .withProgress()
                .subscribeWithApiErrorHandle(
                    {
                        // Pending predictions are dropped first, so none can change the gender
                        // after submission. The prediction success is reported only if the gender
                        // still counts as predicted.
                        disposables.clear()
                        if (genderWasPredicted) {
                            RegistrationFunnel.onSexDetected()
                            statSender.onGenderPredictionSuccess(getAuthScreen())
                        }
                        onNameVerified(firstEnteredName, lastEnteredName, enteredGender, enteredBirthday, enteredAvatar)
                    },
                    { commonError ->
                        val error = commonError.error
                        // I/O failures are recorded as a loading error and all others as an
                        // incorrect name. In both cases the detailed error is shown unless the
                        // input-error helper takes it.
                        if (VkAuthErrorsUtils.isIOError(error)) {
                            RegistrationFunnel.onScreenLoadingError()
                        } else {
                            RegistrationFunnel.onIncorrectName()
                        }

                        commonError.show(showNameCheckErrorInternal(error))
                    },
                    ShowInputErrorHelper(::showNameInputError)
                ).disposeOnDestroy()
    }

    override fun onGenderSelected(clickedGender: VkGender) {
        // Only the first user choice can report a failed prediction. For example, if FEMALE was
        // predicted and MALE is tapped, the failure is sent and genderWasPredicted is cleared, so
        // onContinueClick will not report success. Later taps skip this because
        // genderWasSelectedByUser is set.
        if (genderWasPredicted && !genderWasSelectedByUser && profileData.gender != clickedGender) {
            statSender.onGenderPredictionFail(getAuthScreen(), GenderPredictionFail())
            genderWasPredicted = false
        }

        genderWasSelectedByUser = true
        profileData = profileData.copy(gender = clickedGender)
        view?.lockContinueButton(!checkData())
        view?.setProfileData(profileData)
    }

    // Locked (prefilled, non-editable) fields count as filled in.
    protected open fun checkData(): Boolean {
        // FULL_NAME needs only a first name, and WITHOUT_NAME needs none. A birthday must differ
        // from STUB and be server-checked, unless it is locked. For example, with needBirthday
        // set, a typed date whose validation is still pending gives false. Gender is judged only
        // by its value, so a locked gender passes because it is never UNDEFINED.
        val fixedFirstName = lockedFields.contains(EnterProfileContract.FieldTypes.FIRST_NAME)
        val fixedLastName = lockedFields.contains(EnterProfileContract.FieldTypes.LAST_NAME)
        val fixedBirthday = lockedFields.contains(EnterProfileContract.FieldTypes.BIRTHDAY)

        val isNameValid = when (requiredNameType) {
            RequiredNameType.WITHOUT_NAME -> true
            RequiredNameType.FIRST_AND_LAST_NAME -> (profileData.firstName.isNotBlank() || fixedFirstName) && (profileData.lastName.isNotBlank() || fixedLastName)
            RequiredNameType.FULL_NAME -> profileData.firstName.isNotBlank() || fixedFirstName
        }

        val isGenderValid = !needGender || profileData.gender != VkGender.UNDEFINED
        val isBirthdayValid = !needBirthday ||
            ((profileData.birthday != SimpleDate.STUB && birthdayWasChecked) || fixedBirthday)

        return isNameValid && isGenderValid && isBirthdayValid
    }

    private fun predictGender() {
        val firstName = profileData.firstName
        val lastName = profileData.lastName
        val bothNamesAreEmpty = firstName.isEmpty() && lastName.isEmpty()
        // Prediction runs only when gender is required, the user has not chosen one, and names are
        // asked for at all.
        val shouldPredictedGender = needGender && !genderWasSelectedByUser

        // With both names empty there is nothing to guess from, so the gender is reset to
        // UNDEFINED without a request, yet the gender is still marked as predicted.
        if (shouldPredictedGender && bothNamesAreEmpty && requiredNameType != RequiredNameType.WITHOUT_NAME) {
            genderWasPredicted = true
            profileData = profileData.copy(gender = VkGender.UNDEFINED)
            view?.lockContinueButton(!checkData())
            view?.setProfileData(profileData)
        } else if (shouldPredictedGender && requiredNameType != RequiredNameType.WITHOUT_NAME) {
            // Earlier requests are not cancelled when a new one starts, so results are applied in
            // the order they complete. Failures become UNDEFINED instead of reaching the
            // subscriber as errors.
            val disposable = superappApi.utils.guessUserSex(firstName, lastName)
                .checkSubCode()
                .onErrorReturn {
                    VkGender.UNDEFINED
                }.subscribe {
                    applyPredictedGender(it)
                }
            disposables.add(disposable)
        }
    }

    private fun applyPredictedGender(gender: VkGender) {
        // A choice made by the user while a request was in flight always wins over the late guess.
        if (!genderWasSelectedByUser) {
            genderWasPredicted = true
            profileData = profileData.copy(gender = gender)
            view?.lockContinueButton(!checkData())
            view?.setProfileData(profileData)
        }
    }

    private fun validateBirthday(newBirthday: SimpleDate) {
        superappApi.account.validateBirthday(newBirthday.toString())
                .subscribeWithApiErrorHandle(
                    {
                        // This flag is what lets checkData accept a non-locked birthday.
                        birthdayWasChecked = true
                        view?.onBirthdayVerified(newBirthday)
                        view?.lockContinueButton(!checkData())
                    },
                    { commonError ->
                        val error = commonError.error
                        // A rejected date keeps continue locked, because checkData needs the flag.
                        birthdayWasChecked = false
                        commonError.show(showBirthdayValidationErrorInternal(error))
                    },
                    ShowInputErrorHelper(::showBirthdayError)
                ).disposeOnDestroy()
    }

    private fun checkName(): Observable<Boolean> {
        val checkRequest = when (requiredNameType) {
            // WITHOUT_NAME skips the network entirely and succeeds at once.
            RequiredNameType.WITHOUT_NAME -> Observable.just(true)
            RequiredNameType.FIRST_AND_LAST_NAME -> {
                superappApi.utils
                    .checkName(profileData.firstName, profileData.lastName)
            }
            RequiredNameType.FULL_NAME -> {
                // Full-name mode sends "first last" to the check, as onNameVerified builds the
                // result.
                superappApi.utils.checkName(profileData.firstName + " " + profileData.lastName)
            }
        }
        return checkRequest
    }

    open fun onNameVerified(
        firstEnteredName: String,
        lastEnteredName: String,
        gender: VkGender,
        birthday: SimpleDate,
        avatarUri: Uri?
    ) {
        // Only the fields for the active mode are filled, and the rest are null. For example,
        // FULL_NAME with "A" and "B" gives the full name "A B" with null first and last names.
        val (resultFullName, resultFirstName, resultLastName) = when (requiredNameType) {
            RequiredNameType.WITHOUT_NAME -> Triple(null, null, null)
            RequiredNameType.FIRST_AND_LAST_NAME -> Triple(null, firstEnteredName, lastEnteredName)
            RequiredNameType.FULL_NAME -> Triple("$firstEnteredName $lastEnteredName", null, null)
        }

        val enteredProfileData = EnterProfileData(
            resultFullName,
            resultFirstName,
            resultLastName,
            gender,
            avatarUri,
            birthday
        )

        // The strategy takes over the next sign-up step with the entered data and the auth actions
        // delegate.
        signUpStrategy.onNameEnteredInternal(enteredProfileData, authActionsDelegate)
    }

    /**
     * These return lambdas rather than showing directly, so commonError.show decides whether the
     * generic error appears.
     */
    private fun showNameCheckErrorInternal(error: Throwable): () -> Unit = { view?.showError(VkAuthErrorsUtils.getDetailedError(appContext, error)) }

    private fun showBirthdayValidationErrorInternal(error: Throwable): () -> Unit = { view?.showError(VkAuthErrorsUtils.getDetailedError(appContext, error)) }

    /**
     * The server's message is shown as-is.
     */
    private fun showNameInputError(error: UiErrorData.Input) {
        view?.showError(EnterProfileContract.ServerErrorType(error.message))
    }

    private fun showBirthdayError(error: UiErrorData.Input) {
        val rawError = error.rawError
        // Input errors not backed by a VkRawError show nothing.
        if (rawError !is VkRawError) {
            return
        }

        // Too-old is checked first, and anything that is neither too old nor too young is reported
        // as an incorrect date.
        val type = when {
            rawError.isTooOldError() -> EnterProfileContract.BirthdayErrorType.TOO_OLD
            rawError.isTooYoungError() -> EnterProfileContract.BirthdayErrorType.TOO_YOUNG
            else -> EnterProfileContract.BirthdayErrorType.INCORRECT_DATE
        }
        view?.showError(type)
    }

    /**
     * Used only as the reason passed to onGenderPredictionFail; it is never thrown here.
     */
    class GenderPredictionFail : IllegalStateException()

    companion object {
        /**
         * onActivityResult matches the picker result by this code.
         */
        private const val REQUEST_AVATAR_PICKER = 13

        /**
         * Pause after the last edit before gender prediction or birthday validation starts.
         */
        private const val DEBOUNCE_DELAY_MS = 300L

        /**
         * Bundle keys shared by the property initializers and onSaveState; they must stay
         * identical for state to restore.
         */
        private const val EXTRA_GENDER_WAS_PREDICTED = "genderWasPredicted"
        private const val EXTRA_GENDER_WAS_SELECTED_BY_USER = "genderWasSelectedByUser"
        private const val EXTRA_BIRTHDAY_WAS_CHECKED = "birthdayWasChecked"
    }
}
