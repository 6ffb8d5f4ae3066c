/*
 * Shows the premium offer screen. onCreate inflates the binding and then calls setupViews, which
 * creates the BillingManager and analytics handle, writes the price label and attaches the click
 * listeners. The close and cancel views only finish the activity. The no-ads button checks that
 * product details have loaded, logs an event and starts the purchase; NoAdsResultListener then
 * saves the result and closes the screen. The link view opens a URL taken from string resources.
 */
package com.tj.dslrprofessional.hdcamera.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.tj.dslrprofessional.hdcamera.R;

import billing.AppSettings;
import billing.BillingManager;

import util.AppUtils;

import databinding.ActivityPremiumBinding;

public final class PremiumActivity extends AppCompatActivity {
    private ActivityPremiumBinding binding;
    private BillingManager billingManager;
    private FirebaseAnalytics analytics;

    private final void setupViews() {
        // Both fields are set before any listener is attached, so every click handler that runs
        // later sees them filled in.
        this.billingManager = new BillingManager(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        final PremiumActivity activity = this;
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClicked(activity, view);
            }
        });
        AppSettings appSettings = AppSettings.INSTANCE;
        // If the stored price is null or empty, the fixed "$2.99" is used. The priceSuffix string
        // is appended in both cases, so a stored "$4.99" becomes "$4.99" followed by that suffix.
        String priceLabel = TextUtils.isEmpty(appSettings.getPrice()) ? "$2.99" + getResources().getString(R.string.priceSuffix) : appSettings.getPrice() + getResources().getString(R.string.priceSuffix);
        binding.priceText.setText(priceLabel);
        binding.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCancelClicked(activity, view);
            }
        });
        // Replaces the close listener set above on the same view
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onNotNowClicked(activity, view);
            }
        });
        binding.noAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onNoAdsClicked(activity, view);
            }
        });
        binding.linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openLink(activity, view);
            }
        });
    }

    private static final void onCloseClicked(PremiumActivity activity, View view) {
        activity.finish();
    }

    private static final void onCancelClicked(PremiumActivity activity, View view) {
        activity.finish();
    }

    private static final void onNotNowClicked(PremiumActivity activity, View view) {
        activity.finish();
    }

    private static final void onNoAdsClicked(PremiumActivity activity, View view) {
        BillingManager billingManager = activity.billingManager;
        // Without product details the purchase cannot start, so only an alert is shown and nothing
        // is logged or bought.
        if ((billingManager == null ? null : billingManager.getProductDetails()) == null) {
            AppUtils.showAlert(activity, "Problem", "Sorry for inconvenience, there is some issue. Try again later ");
            return;
        }
        AppUtils.logEvent(activity.analytics, "noAdsClicked");
        // The listener keeps a reference to this activity so that the purchase result can both
        // update the preference and close the screen.
        billingManager.purchase(new NoAdsResultListener(activity));
    }

    private static final void openLink(PremiumActivity activity, View view) {
        try {
            // Any exception, such as no app being able to handle the view intent, is swallowed, so
            // the click then does nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.linkUrl))));
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be inflated and set as content before setupViews runs, because
        // setupViews reads its views.
        binding = ActivityPremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }
}
