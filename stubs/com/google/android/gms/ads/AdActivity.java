// Stand-in for the Google Mobile Ads SDK (not served): the activity a full-screen ad shows in.
package com.google.android.gms.ads;

public class AdActivity extends android.app.Activity {
}
