// Stand-in for the PremiumHelper library (not served; it runs the maker's ads, billing and
// analytics). Its calls are recorded in Logcat and change nothing.
package com.zipoapps.premiumhelper;

import android.util.Log;

public final class PremiumHelper {
    private static final PremiumHelper INSTANCE = new PremiumHelper();

    public static PremiumHelper a() {
        return INSTANCE;
    }

    public void J0() {
        Log.d("PremiumHelper", "J0");
    }

    public void r0(boolean value) {
        Log.d("PremiumHelper", "r0 " + value);
    }

    public void X(String screen) {
        Log.d("PremiumHelper", "X " + screen);
    }
}
