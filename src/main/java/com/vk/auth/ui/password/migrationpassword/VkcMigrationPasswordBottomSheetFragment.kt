package com.vk.auth.ui.password.migrationpassword

import android.os.Bundle
import com.vk.auth.ui.password.askpassword.VkAskPasswordBottomSheetFragment
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData

/**
 * The password sheet of moving an account to VK ID: the ask-password sheet, whose presenter signs
 * the chosen user in with the migration's sid.
 */
class VkcMigrationPasswordBottomSheetFragment : VkAskPasswordBottomSheetFragment() {

    companion object {
        fun createArgs(data: VkcMigrationPasswordForLoginData): Bundle = VkAskPasswordBottomSheetFragment.createArgs(data)
    }
}
