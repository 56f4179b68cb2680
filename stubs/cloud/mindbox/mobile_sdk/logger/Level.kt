/*
 * Stand-in for the Mindbox SDK's log level (cloud.mindbox:mobile-sdk), which no registry here
 * serves.
 */
package cloud.mindbox.mobile_sdk.logger

enum class Level { NONE }
