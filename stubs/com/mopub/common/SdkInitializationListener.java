// Stand-in for com.mopub.common.SdkInitializationListener (MoPub SDK, not served): told when the SDK set-up ends.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
