/*
 * Checks a password through the account API and sends the stored sign-up profile data along with
 * it.
 */
package com.vk.auth.enterpassword

import com.vk.auth.main.SignUpDataHolder
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Single

class EnterPasswordModel(
    private val signUpData: SignUpDataHolder
) : EnterPasswordContract.Model {
    /**
     * Reads first name, last name, phone and birthday from the held sign-up data; a missing
     * birthday is sent as null rather than as a string.
     */
    override fun checkPassword(password: String): Single<AccountCheckPasswordResponse> {
        return signUpData.run {
            superappApi.account.checkPassword(
                password = password,
                firstName = firstName,
                lastName = lastName,
                birthday = birthday?.toString(),
                phone = phone
            )
        }
    }
}
