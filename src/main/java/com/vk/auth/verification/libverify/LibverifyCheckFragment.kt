package com.vk.auth.verification.libverify

import android.content.Context
import android.os.Bundle
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.sms.OTPCheckFragment

/**
 * The code check of a phone whose code libverify delivers: the code the user types is confirmed
 * with the server for the validation's sid, as on the SMS check; the flow (sign-up, password-less
 * sign-in, sign-in) is the screen data's.
 */
internal class LibverifyCheckFragment : OTPCheckFragment() {

    companion object {
        fun createArgs(context: Context, data: LibverifyScreenData): Bundle = BaseCheckFragment.createBundle(
            phone = data.phone,
            validationSid = data.sid,
            checkPresenterInfo = data.presenterInfo,
            codeState = null
        )
    }
}
