package com.dramezo.finance;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting for Robolectric: RxJava 1 asks the system class loader for android.os.Build$VERSION,
 * which can't be started outside Robolectric's sandbox; this answers with the sandbox's SDK level,
 * as a device would.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
