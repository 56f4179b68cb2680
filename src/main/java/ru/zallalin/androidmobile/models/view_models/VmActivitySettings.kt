/*
 * Backs the settings screen. Most members pass straight through to App.repo and return its
 * LiveData results. The subscriptions list is the only state kept here: postSubscriptions fills
 * it, and the other subscription members read it. logOut signs out of Google, clears the server
 * data and restarts the app at the splash screen.
 */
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
import ru.zallalin.androidmobile.ui.activities.utils.ActivitySplash

class VmActivitySettings : ViewModel() {

    fun getDevices(): LiveData<String> = App.repo.getDevices()
    fun cleanServerData() = App.repo.cleanServerData()
    /**
     * Being a getter, each read calls App.repo again instead of holding one LiveData; the same
     * holds for phone and calendarData.
     */
    val email: LiveData<String> get() = App.repo.getEmail()
    val phone: LiveData<String> get() = App.repo.getPhone()
    fun getError(): LiveData<String> = App.repo.getError()
    fun getAccountPerson(): LiveData<Boolean> = App.repo.accountPerson
    fun postAuthEmailChange(email: String?, password: String?): LiveData<Pair<EnumServerResponse, ChangeEmailModel>> = App.repo.putAuthEmailChange(email, password)
    fun postAuthPassReset(email: String?): LiveData<EnumServerResponse> = App.repo.postAuthPassEmailReset(email)
    fun getPaymentHistory(): LiveData<List<DataPaymentItem>> = App.repo.paymentHistory
    val calendarData: LiveData<List<CalendarModelsItem>> get() = App.repo.getCalendarData()
    fun postRecurrent(subscriptionId: String?, recurrent: Boolean): LiveData<EnumServerResponse> = App.repo.postRecurrent(subscriptionId, recurrent)

    private val subscriptionsData = MutableLiveData<List<Subscription>>()

    fun getSubscriptions(): MutableLiveData<List<Subscription>> {
        return subscriptionsData
    }

    fun postSubscriptions(subscriptions: List<Subscription>?) {
        subscriptionsData.postValue(subscriptions)
    }

    /**
     * Returns the last applied value, so it stays null until a posted list has been applied on the
     * main thread.
     */
    val subscriptions_2: List<Subscription>?
        get() = subscriptionsData.value

    fun getSubscription(id: Int): Subscription? {
        // id is a list index, not a subscription id: with 3 items, 0 to 2 work and 3 throws
        // IndexOutOfBoundsException; with no list it returns null.
        return subscriptionsData.value?.get(id)
    }

    fun cleanErrors() = App.repo.cleanErrors()

    /**
     * Clears the Google sign-in and the account (token, e-mail, phone, profiles, subscriptions,
     * person: AuthManager keeps them, and cleanServerData forgets them), then restarts at the
     * splash screen.
     */
    fun logOut(activity: Activity) {
        App.expHandler.clearActive()
        val authClient = AuthGoogleClient(activity)
        authClient.signOut()
        cleanServerData() //Чистим ServerData
        val intent = Intent(activity, ActivitySplash::class.java)
        // Together these flags start the splash in a new task and remove every activity of the old
        // one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("EX_SPLASH_FROM_RE_ENTER", true)
        activity.startActivity(intent)
        // Also finishes the activities below this one that share its affinity, so back navigation
        // cannot return to the signed-in screens.
        activity.finishAffinity()
    }
}
