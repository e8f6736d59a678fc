// Stand-in for Google UMP's ConsentRequestParameters (not served here).
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        /**
         * The flag is dropped; build() does not carry it.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
