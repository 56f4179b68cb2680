package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.CouponActivateResponse

class RegistrationCodeConfirmViewModel() : ViewModel() {

    fun getPromocodeActivate(couponCode: String?): LiveData<CouponActivateResponse> {
        return liveData(Dispatchers.IO) {
            // A null coupon code emits nothing, so observers never receive a value.
            couponCode?.let {
                // The network call runs on the IO dispatcher.
                emit(authManager.getPromocodeActivate(it))
            }
        }
    }

}
