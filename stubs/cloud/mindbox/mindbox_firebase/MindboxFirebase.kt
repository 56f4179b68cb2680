/*
 * Stand-in for Mindbox's Firebase push provider (cloud.mindbox:mindbox-firebase), which no
 * registry here serves.
 */
package cloud.mindbox.mindbox_firebase

import cloud.mindbox.mobile_sdk.pushes.MindboxPushServiceProvider

object MindboxFirebase : MindboxPushServiceProvider
