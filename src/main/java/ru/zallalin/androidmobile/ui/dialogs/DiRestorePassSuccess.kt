package ru.zallalin.androidmobile.ui.dialogs

import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.ui.dialogs.DiTitleMsg.Companion.withArgs

/** The password's restore sent: where to. */
class DiRestorePassSuccess : DiTitleMsg() {

    companion object {
        @JvmStatic
        fun newInstance(msg: String?) = DiRestorePassSuccess().withArgs(null, msg, BlockAttribute.RECOVER_PASSWORD.nameString)
    }
}
