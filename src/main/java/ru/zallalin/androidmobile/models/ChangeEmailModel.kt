package ru.zallalin.androidmobile.models

/**
 * The outcome of the e-mail change by password (VmActivitySettings.postAuthEmailChange): whether the
 * server took it, the address the account now has, and the text to show.
 */
class ChangeEmailModel(val status: Boolean, val emailNew: String?, val msg: String?)
