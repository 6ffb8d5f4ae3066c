/*
 * Receives the result of a no-ads purchase started from PremiumActivity, saves it as the
 * ads-removed preference and then closes that screen.
 */
package com.tj.dslrprofessional.hdcamera.screen;

import billing.AppSettings;
import billing.BillingManager;

public final class NoAdsResultListener implements BillingManager.PurchaseListener {
    final PremiumActivity activity;

    NoAdsResultListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        AppSettings.INSTANCE.getPreferences().setAdsRemoved(success);
        this.activity.finish();
    }
}
