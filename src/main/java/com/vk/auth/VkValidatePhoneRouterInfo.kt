package com.vk.auth

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.serialize.Serializer

/**
 * A phone validation the auth activity runs: whether the phone is to be entered first, the code
 * check's data (libverify's when it takes the code), the sid to validate and the sign-in's meta
 * info; [forcedPassword] is the password the user gave before, if any.
 */
class VkValidatePhoneRouterInfo(
    val enterPhone: Boolean,
    val verificationScreenData: VerificationScreenData,
    val needValidateSid: String,
    val libverifyScreenData: LibverifyScreenData?,
    val authMetaInfo: VkAuthMetaInfo,
    val forcedPassword: String? = null
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(enterPhone)
        s.writeParcelable(verificationScreenData)
        s.writeString(needValidateSid)
        s.writeParcelable(libverifyScreenData)
        s.writeParcelable(authMetaInfo)
        s.writeString(forcedPassword)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkValidatePhoneRouterInfo> {
            override fun newArray(size: Int) = arrayOfNulls<VkValidatePhoneRouterInfo>(size)

            override fun createFromSerializer(s: Serializer): VkValidatePhoneRouterInfo = VkValidatePhoneRouterInfo(
                s.readBoolean(),
                s.readParcelable(VerificationScreenData::class.java.classLoader)!!,
                s.readString()!!,
                s.readParcelable(LibverifyScreenData::class.java.classLoader),
                s.readParcelable(VkAuthMetaInfo::class.java.classLoader)!!,
                s.readString()
            )
        }
    }
}
