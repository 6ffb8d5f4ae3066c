/*
 * Builds a gallery screen with one tab and one ViewPager2 page per image folder. It queries
 * MediaStore for every image, newest first. Every image is added to the shared EditState folder
 * list, while the first image seen for each bucket id represents that folder in folderList. Tab
 * positions and page positions match folderList indices, and each listener moves the other: a page
 * change selects its tab, and a tab selection moves the pager. Each page change also stores the
 * folder's representative image path in the preview state.
 */
package com.tj.dslrprofessional.hdcamera.ui.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tj.dslrprofessional.hdcamera.R;

import d9.EditState;

import e9.GalleryItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import l9.BaseFragment;

import r8.GalleryPagerAdapter;

import androidx.navigation.fragment.NavHostFragment;

import t8.FragmentGalleryMainBinding;

public final class GalleryMainFragment extends BaseFragment<FragmentGalleryMainBinding> {

    /**
     * Every image row from the query, in date_added descending order, including many rows per
     * folder.
     */
    private ArrayList<GalleryItem> allImages;
    /**
     * One entry per bucket id; its index is the tab and page position for that folder.
     */
    private ArrayList<GalleryItem> folderList = new ArrayList<>();

    public GalleryMainFragment() {
        super(R.layout.fragment_gallery_main);
    }

    @Override
    public void onViewReady() {
        setupViews();
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onDestroyViewHook() {
    }

    @Override
    public void onBackPressedHook() {NavHostFragment.findNavController(this).popBackStack();}

    private void setupViews() {
        FragmentActivity activity = requireActivity();
        loadFolders(activity);

        getBinding().closeButton.setOnClickListener(view -> NavHostFragment.findNavController(this).popBackStack());

        getBinding().viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("Selected_Page", String.valueOf(position));

                TabLayout.Tab tab = getBinding().tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }

                // Uses the path of the folder's representative image, which is that folder's
                // newest image because of the sort order.
                EditState.INSTANCE.getPreviewState().setImagePath(getFolderList().get(position).path);
            }
        });

        getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position becomes the pager's current item, so tapping a tab scrolls to
                // that folder's page.
                getBinding().viewPager.setCurrentItem(tab != null ? tab.getPosition() : null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // No action needed
            }
        });
    }

    private void loadFolders(Activity activity) {
        Cursor cursor = null;
        try {
            allImages = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {"bucket_display_name", "bucket_id", "_data"};
            // Sorting by date_added DESC means the first row met for any bucket is its newest
            // image, and the dedup step below relies on that.
            cursor = activity.getContentResolver().query(uri, projection, null, null, "date_added DESC");

            assert cursor != null;
            int column_id = cursor.getColumnIndexOrThrow("bucket_id");
            // The display name column is looked up without the throwing variant, unlike the id and
            // data columns.
            int column_display_name = cursor.getColumnIndex("bucket_display_name");
            int column_index_data = cursor.getColumnIndexOrThrow("_data");

            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(column_index_data);
                String folderDisplayName = cursor.getString(column_display_name);
                String folderId = cursor.getString(column_id);

                GalleryItem folderItem = new GalleryItem(folderId, folderDisplayName, absolutePathOfImage, false);
                if (allImages != null) allImages.add(folderItem);
            }

            HashSet<String> seen = new HashSet<>();

            assert allImages != null;
            for (GalleryItem galleryItem : allImages) {
                // HashSet.add returns true only for an unseen id. Example: rows from buckets A, B,
                // A keep the first A and the B, so folderList has two entries in the order the
                // folders first appear.
                if (seen.add(galleryItem.getBucketId())) {
                    folderList.add(galleryItem);
                }
            }

            EditState editState = EditState.INSTANCE;
            // All image rows go to the shared folders list, not only the per-folder
            // representatives.
            editState.getFolders().addAll(allImages);
            setupTabs(folderList);

        }
        catch (Exception e) {
            // Any failure during the query or the setup is logged and swallowed, leaving whatever
            // tabs and pages were already added.
            Log.d("GalleryFragment", "getAllFolder: ");
        }
        finally {
            // Closing in finally releases the cursor on both success and failure.
            if (cursor != null) cursor.close();
        }
    }

    private void setupTabs(ArrayList<GalleryItem> folders) {
        Iterator<GalleryItem> it = folders.iterator();

        while (it.hasNext()) {
            GalleryItem folderItem = it.next();
            TabLayout.Tab tab = getBinding().tabLayout.newTab().setText(folderItem.bucketName);
            getBinding().tabLayout.addTab(tab);
        }

        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Lifecycle lifecycle = getLifecycle();

        int size = folders.size();
        // The adapter is given only the folder count, so the pages and tabs line up by index with
        // folderList.
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(fragmentManager, lifecycle, size);

        getBinding().viewPager.setAdapter(galleryPagerAdapter);
        // With state saving off, the pager does not restore its previous page, and
        // setCurrentItem(0) starts it at the first folder.
        getBinding().viewPager.setSaveEnabled(false);
        getBinding().viewPager.setCurrentItem(0);
    }

    public final ArrayList<GalleryItem> getFolderList() {
        return folderList;
    }
}
