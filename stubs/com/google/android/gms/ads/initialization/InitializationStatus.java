// Stand-in for Google Mobile Ads' InitializationStatus (not served here): an initialisation with no adapters.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
