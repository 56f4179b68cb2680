// Stand-in for AppsFlyer's licence verification module (com.appsflyer:lvl, optional beside the SDK;
// no registry here serves it): the call the AppsFlyer SDK makes. Google Play's licensing service is
// not on this device, so every check ends in onLvlFailure. (ART loads the SDK without the module;
// the JVM's verifier needs its types.)
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Google Play licensing is not available"));
    }
}
