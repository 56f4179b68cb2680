package ru.zallalin.androidmobile.models.view_models

import android.app.Activity
import android.content.Intent
import android.util.Pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.ChangeEmailModel
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem
import ru.zallalin.androidmobile.models.api_models.Subscription
import ru.zallalin.androidmobile.models.api_models.calendar_models.CalendarModelsItem
import ru.zallalin.androidmobile.ui.activities.ActivitySplash

class VmActivitySettings : ViewModel() {

    fun getDevices(): LiveData<String> = App.getRepo().getDevices()
    fun cleanServerData() = App.getRepo().cleanServerData()
    fun getEmail(): LiveData<String> = App.getRepo().email
    fun getPhone(): LiveData<String> = App.getRepo().phone
    fun getError(): LiveData<String> = App.getRepo().getError()
    fun getAccountPerson(): LiveData<Boolean> = App.getRepo().accountPerson
    fun postAuthEmailChange(email: String?, password: String?): LiveData<Pair<EnumServerResponse, ChangeEmailModel>> = App.getRepo().putAuthEmailChange(email, password)
    fun postAuthPassReset(email: String?): LiveData<EnumServerResponse> = App.getRepo().postAuthPassEmailReset(email)
    fun getPaymentHistory(): LiveData<List<DataPaymentItem>> = App.getRepo().paymentHistory
    fun getCalendarData(): LiveData<List<CalendarModelsItem>> = App.getRepo().getCalendarData()
    fun postRecurrent(recurrent: Boolean): LiveData<EnumServerResponse> = App.getRepo().postRecurrent(recurrent)

    private val subscriptionsData = MutableLiveData<List<Subscription>>()

    fun getSubscriptions(): MutableLiveData<List<Subscription>> {
        return subscriptionsData
    }

    fun postSubscriptions(subscriptions: List<Subscription>?) {
        subscriptionsData.postValue(subscriptions)
    }

    /**
     * Returns the last value applied on the main thread; a value just sent with postSubscriptions
     * may not be visible yet.
     */
    fun getSubscriptions_2(): List<Subscription>? {
        return subscriptionsData.value
    }

    /**
     * The argument is a list index, not a subscription id; an index out of range throws, and null
     * comes back only when no list was posted.
     */
    fun getSubscription(id: Int): Subscription? {
        return subscriptionsData.value?.get(id)
    }

    fun cleanErrors() = App.getRepo().cleanErrors()

    /**
     * Clears the Google sign-in, token and stored account fields, then restarts at the splash
     * screen.
     */
    fun logOut(activity: Activity) {
        val sp = App.getSp()
        App.getExpHandler().clearActive()
        val authClient = AuthGoogleClient(activity, null)
        authClient.signOut()
        sp.setAuthenticationToken(null)
        // Timestamp zero goes with the null token, so the old session cannot be treated as
        // current.
        sp.setAuthenticationTokenTimestamp(0L)
        // After logout the account is marked virtual until the user signs in again.
        sp.setVirtual(true)
        sp.setEmail("")
        sp.setPhone("")
        sp.setSubscriptions("")
        sp.setIsChild(false)
        sp.setProfileId(null)
        sp.setPartnerUrl("")
        sp.setPartnerMsg("")
        sp.setPartnerPhone("")
        sp.setPartnerLogo("")
        sp.setAccountBirthday("")
        sp.setAccountGender("")
        sp.setAccountName("")
        // Cached server responses are cleared too, so the next account never sees the previous
        // account's data.
        cleanServerData() //Чистим ServerData
        val intent = Intent(activity, ActivitySplash::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to signed-in
        // screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // The splash screen reads this flag to know it was opened by a logout.
        intent.putExtra("EX_SPLASH_FROM_RE_ENTER", true)
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
