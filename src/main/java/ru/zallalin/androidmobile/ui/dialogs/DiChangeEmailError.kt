package ru.zallalin.androidmobile.ui.dialogs

import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.ui.dialogs.DiTitleMsg.Companion.withArgs

/** The e-mail change refused: the server's text. */
class DiChangeEmailError : DiTitleMsg() {

    companion object {
        @JvmStatic
        fun newInstance(msg: String?) = DiChangeEmailError().withArgs(null, msg, BlockAttribute.CHANGE_EMAIL_ERROR.nameString)
    }
}
