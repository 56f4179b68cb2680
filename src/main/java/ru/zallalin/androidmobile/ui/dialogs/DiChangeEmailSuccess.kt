package ru.zallalin.androidmobile.ui.dialogs

import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.ui.dialogs.DiTitleMsg.Companion.withArgs

/** The e-mail change taken: the server's text. */
class DiChangeEmailSuccess : DiTitleMsg() {

    companion object {
        @JvmStatic
        fun newInstance(msg: String?) = DiChangeEmailSuccess().withArgs(null, msg, BlockAttribute.CHANGE_EMAIL_SUCCESS.nameString)
    }
}
