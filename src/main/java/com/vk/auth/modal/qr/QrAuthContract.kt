package com.vk.auth.modal.qr

import com.vk.auth.modal.base.ModalAuthContract

/**
 * Sign-in confirmation for a QR code scanned on another device.
 */
interface QrAuthContract {
    interface View : ModalAuthContract.View

    interface Presenter<out V : View> : ModalAuthContract.Presenter<V>
}
