package com.vk.auth.external

import androidx.fragment.app.FragmentActivity
import com.vk.auth.commonerror.CommonApiErrorView
import io.reactivex.rxjava3.core.Single

/** The view an external sign-in is started from. */
interface VkExternalAuthContract {

    interface View : CommonApiErrorView {

        val activity: FragmentActivity?

        fun <T> wrapProgress(single: Single<T>): Single<T>
    }
}
