/*
 * A single shared RxBus that carries AskPasswordEvent instances between publishers and
 * subscribers.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.rx.RxBus

val askPasswordBus = RxBus<AskPasswordEvent>()
