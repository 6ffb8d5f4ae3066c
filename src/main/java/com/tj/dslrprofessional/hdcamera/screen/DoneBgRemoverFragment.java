/*
 * Shows the image whose path is held in EditState, an optional native ad, and a list of share
 * targets. Tapping a target sends its label to shareTo, which shows the save path in a toast,
 * opens a generic share chooser, opens an email chooser, or sends the image straight to one app
 * package. loadImagePreview stores the file in imageFile, and every share method reads it, so the
 * preview must be loaded before the list can be used. On API 24 and up, each share turns the file
 * into a FileProvider content URI.
 */
package com.tj.dslrprofessional.hdcamera.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tj.dslrprofessional.hdcamera.R;

import java.io.File;

import listener.SocialShareListener;

import d9.EditState;

import l9.BaseFragment;

import billing.AppSettings;

import adapter.SocialShareAdapter;

import t8.DoneBgRemoverBinding;

import v8.AdManager;

import data.SocialItemsProvider;
import kotlin.io.FilesKt;

public final class DoneBgRemoverFragment extends BaseFragment<DoneBgRemoverBinding> {

    private SocialShareAdapter adapterSocialShare;
    /**
     * Set in loadImagePreview each time the view is built, and read by every share path, which
     * null-checks it before building a content URI.
     */
    private File imageFile;
    /**
     * Used only for the preview; shareImageFile declares a local with the same name that hides
     * this field.
     */
    private Uri imageUri;

    public DoneBgRemoverFragment() {
        super(R.layout.fragment_done_bg_remover);
    }

    @Override
    public void onViewReady() {
        setupViews();
    }

    @Override
    public void onBackPressedHook() {
        navigateTo(R.id.doneBgRemoverFragment);
    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onDestroyViewHook() {

    }

    private void setupViews() {

        // Runs before the share list is wired up, so imageFile is already set when any entry can
        // be tapped.
        loadImagePreview();

        getBinding().btnBack.setOnClickListener(view -> navigateTo(R.id.doneBgRemoverFragment));
        getBinding().btnHome.setOnClickListener(view -> navigateTo(R.id.doneBgRemoverFragment));

        // The native ad is requested only when the ads-removed preference is false.
        if (!AppSettings.INSTANCE.getPreferences().getAdsRemoved()) {
            AdManager.INSTANCE.showNativeAd(
                    getGlobalActivity(),
                    getBinding().nativeAdContainer,
                    3
            );
        }

        setupSocialList();
    }

    private void setupSocialList() {
        adapterSocialShare = new SocialShareAdapter(new SocialShareListener() {
            @Override
            public void onSocialShare(String socialText) {
                shareTo(socialText);
            }
        });
        // Each tapped entry's text goes to shareTo, so the labels from SocialItemsProvider must match
        // the case strings there exactly.
        getBinding().rvSocialShare.setAdapter(adapterSocialShare);
        adapterSocialShare.submitList(new SocialItemsProvider().getItems());
    }

    private void loadImagePreview() {
        String path = EditState.INSTANCE.getImagePath();
        // Creating a File only wraps the path string and does not read the disk.
        imageFile = new File(path.toString());
        imageUri = Uri.fromFile(imageFile);

        getBinding().ivResult.setImageURI(imageUri);
    }

    private void shareImageFile(File file) {

        Uri imageUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getGlobalContext(), getGlobalActivity().getPackageName() + ".provider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

        // The chooser asks the user to pick a target each time instead of using a saved default.
        startActivity(Intent.createChooser(intent, "Share file"));
    }

    private void shareTo(String shareTo) {
        // Labels are matched exactly and case-sensitively, so a label that differs only in case
        // goes to the default branch.
        switch (shareTo) {
            case "Saved":
                // No file is written here; the toast only reports where imageFile already is.
                Toast.makeText(getGlobalContext(), "Saved to '" + (imageFile != null ? imageFile.getAbsolutePath() : null) + "'", Toast.LENGTH_SHORT).show();
                break;
            case "Other":
                if (imageFile != null) {
                    shareImageFile(imageFile);
                }
                break;
            case "Whatsapp":
                // Each argument gets the prefix "com." in shareToSocialApp, so an argument x
                // targets package com.x.
                shareToSocialApp("whatsapp");
                break;
            case "Twitter":
                shareToSocialApp("twitter.android");
                break;
            case "Instagram":
                shareToSocialApp("instagram.android");
                break;
            case "Pinterest":
                shareToSocialApp("pinterest");
                break;
            case "Facebook":
                shareToSocialApp("facebook.katana");
                break;
            default:
                // Any other entry falls back to sharing by e-mail
                shareByEmail();
                break;
        }

    }


    public void shareByEmail() {
        Uri path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (imageFile != null)
                path = FileProvider.getUriForFile(getGlobalContext(), getGlobalActivity().getPackageName() + ".provider", imageFile);
            else
                path = null;
        } else
            path = Uri.fromFile(imageFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 MIME type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"user@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "theSubject");
        intent.putExtra(Intent.EXTRA_TEXT, "theBody");
        intent.putExtra(Intent.EXTRA_STREAM, path);

        Intent mailer = Intent.createChooser(intent, "Select email application.");
        startActivity(mailer);
    }

    public void shareToSocialApp(String appType) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (imageFile != null)
                fileUri = FileProvider.getUriForFile(getGlobalContext(), getGlobalActivity().getPackageName() + ".provider", imageFile);
            else
                fileUri = null;
        } else
            fileUri = Uri.fromFile(imageFile);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Setting the package sends the intent to that one app only. If the app is not installed,
        // startActivity throws the ActivityNotFoundException caught below.
        share.setPackage("com." + appType);
        // The text extra is the file name without its extension, so "result.png" becomes "result".
        share.putExtra(Intent.EXTRA_TEXT, imageFile != null ? FilesKt.getNameWithoutExtension(imageFile) : null);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        share.setType("image/jpeg");
        // The read grant lets the target app open the content URI without a storage permission of
        // its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
           // The message names the short appType argument, not the full package name.
           Toast.makeText(getGlobalContext(), appType+" have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
