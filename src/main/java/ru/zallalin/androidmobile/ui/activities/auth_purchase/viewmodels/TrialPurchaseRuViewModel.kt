package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager

class TrialPurchaseRuViewModel : ViewModel() {

    fun logOut(context: Context) {
        viewModelScope.launch {
            authManager.logOut(context)
        }
    }
}
