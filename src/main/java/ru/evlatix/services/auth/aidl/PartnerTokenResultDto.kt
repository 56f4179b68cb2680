package ru.evlatix.services.auth.aidl

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What IAccountLinkingService.getPartnerToken answers, read from its reply parcel. Written from
 * that call: no file reads a field of it, so it carries none.
 */
@Parcelize
class PartnerTokenResultDto : Parcelable
