// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the least time between
// two fetches, which the stand-in, fetching nothing, does not need.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {

    class Builder {
        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = this

        fun build() = FirebaseRemoteConfigSettings()
    }
}
