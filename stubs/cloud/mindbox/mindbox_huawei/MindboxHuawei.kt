/*
 * Stand-in for Mindbox's Huawei push provider (cloud.mindbox:mindbox-huawei), which no registry
 * here serves.
 */
package cloud.mindbox.mindbox_huawei

import cloud.mindbox.mobile_sdk.pushes.MindboxPushServiceProvider

object MindboxHuawei : MindboxPushServiceProvider
