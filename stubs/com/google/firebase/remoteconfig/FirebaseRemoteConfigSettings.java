// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (not served here). With no config server
// there is no fetch to time out, so the settings hold nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        /**
         * Keeps nothing and takes negatives, which Firebase rejects.
         */
        public Builder setFetchTimeoutInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
