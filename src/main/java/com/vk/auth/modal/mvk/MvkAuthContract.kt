/*
 * Declares the view and presenter roles for the modal login confirmation that hands the user back
 * to a browser, built on the shared modal auth contract.
 */
package com.vk.auth.modal.mvk

import com.vk.auth.modal.base.ModalAuthContract

interface MvkAuthContract {
    interface View : ModalAuthContract.View {
        fun showGoToBrowserDialog()
        fun redirectToBrowserApp(browserPackage: String)
    }

    interface Presenter<out V : View> : ModalAuthContract.Presenter<V>
}
