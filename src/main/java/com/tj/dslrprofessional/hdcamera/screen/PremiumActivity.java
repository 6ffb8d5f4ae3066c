package com.tj.dslrprofessional.hdcamera.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.tj.dslrprofessional.hdcamera.R;

import billing.AppSettings;
import billing.BillingManager;

import util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityPremiumBinding;

/**
 * Paywall screen for ad removal. Every exit path only finishes the activity; only the no-ads
 * button starts a purchase.
 */
public final class PremiumActivity extends AppCompatActivity {
    private ActivityPremiumBinding binding;
    private BillingManager billingManager;
    private FirebaseAnalytics analytics;

    private final void setupViews() {
        this.billingManager = new BillingManager(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        ActivityPremiumBinding activityPremiumBinding = null;
        ActivityPremiumBinding activityPremiumBinding2 = this.binding;
        if (activityPremiumBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPremiumBinding2 = null;
        }
        final PremiumActivity activity = this;
        activityPremiumBinding2.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClicked(activity, view);
            }
        });
        ActivityPremiumBinding activityPremiumBinding3 = this.binding;
        if (activityPremiumBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPremiumBinding3 = null;
        }
        TextView textView = activityPremiumBinding3.priceText;
        AppSettings appSettings = AppSettings.INSTANCE;
        // With no stored price, a fixed "$2.99" followed by the price suffix string is shown, so
        // the label never shows an empty amount.
        String str = TextUtils.isEmpty(appSettings.getPrice()) ? "$2.99" + getResources().getString(R.string.priceSuffix) : Intrinsics.areEqual(appSettings.getPrice(), "") ? "" : appSettings.getPrice() + getResources().getString(R.string.priceSuffix);
        textView.setText(str);
        ActivityPremiumBinding activityPremiumBinding4 = this.binding;
        if (activityPremiumBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPremiumBinding4 = null;
        }
        activityPremiumBinding4.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCancelClicked(activity, view);
            }
        });
        ActivityPremiumBinding activityPremiumBinding5 = this.binding;
        if (activityPremiumBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPremiumBinding5 = null;
        }
        // Replaces the close listener set above on the same view
        activityPremiumBinding5.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onNotNowClicked(activity, view);
            }
        });
        ActivityPremiumBinding activityPremiumBinding6 = this.binding;
        if (activityPremiumBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPremiumBinding6 = null;
        }
        activityPremiumBinding6.noAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onNoAdsClicked(activity, view);
            }
        });
        ActivityPremiumBinding activityPremiumBinding7 = this.binding;
        if (activityPremiumBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityPremiumBinding = activityPremiumBinding7;
        }
        activityPremiumBinding.linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openLink(activity, view);
            }
        });
    }

    /**
     * Close, cancel and not-now each just finish the screen and record nothing about ads.
     */
    private static final void onCloseClicked(PremiumActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    private static final void onCancelClicked(PremiumActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    private static final void onNotNowClicked(PremiumActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * A purchase starts only once product details are available; otherwise an alert is shown and
     * the screen stays open.
     */
    private static final void onNoAdsClicked(PremiumActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        BillingManager billingManager = activity.billingManager;
        if ((billingManager == null ? null : billingManager.getProductDetails()) == null) {
            AppUtils.showAlert(activity, "Problem", "Sorry for inconvenience, there is some issue. Try again later ");
            return;
        }
        // This is logged after the details check, so taps that end in the alert are not counted.
        AppUtils.logEvent(activity.analytics, "noAdsClicked");
        BillingManager billingManager2 = activity.billingManager;
        if (billingManager2 == null) {
            return;
        }
        // The listener stores the purchase result and then closes this screen.
        billingManager2.purchase(new NoAdsResultListener(activity));
    }

    private static final void openLink(PremiumActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Any failure to open the link, such as no app handling the VIEW intent, is swallowed and
        // the tap does nothing.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.linkUrl))));
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be assigned before setupViews runs, because every listener setup there
        // reads it through this.binding.
        ActivityPremiumBinding inflate = ActivityPremiumBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        setupViews();
    }
}
