/*
 * Stand-in for the Mindbox SDK's push service provider type (cloud.mindbox:mobile-sdk), which no
 * registry here serves.
 */
package cloud.mindbox.mobile_sdk.pushes

interface MindboxPushServiceProvider
