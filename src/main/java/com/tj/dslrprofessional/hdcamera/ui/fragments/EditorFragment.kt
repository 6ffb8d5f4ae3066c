/*
 * Runs a photo editing screen that loads the image named by the "imageUri" argument, shows it, and
 * keeps the working bitmap in EditState so the crop and rotate screens and this one share it.
 * Picking a filter or a background item calls applyFilter, which redraws the preview and stores
 * the result in EditState. The effects panel holds a tabbed background list whose tabs and scroll
 * position are kept in step through fixed item indices. Saving writes EditState's bitmap to a file
 * made in loadImage, then opens DoneBgRemoverActivity. loadImage must run before the effects panel
 * first opens, because bgAdapter reads currentBitmap.
 */
package com.tj.dslrprofessional.hdcamera.ui.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import b9.AdCallback
import b9.EffectsPanelListener
import b9.FilterListener

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.tj.dslrprofessional.hdcamera.R
import com.tj.dslrprofessional.hdcamera.screen.DoneBgRemoverActivity
import com.tj.dslrprofessional.hdcamera.screen.RemoveBgActivity

import d9.EditState

import f9.RemoveBgCallback
import util.AppUtils

import k8.CropHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import l9.BaseFragment

import m9.BgItemProvider

import o9.BgItem

import billing.AppSettings
import ma.BitmapLoader
import ma.FileManager

import r8.BgAdapter
import r8.FilterAdapter

import t8.FragmentEditorBinding

import v8.AdLoader

import x8.FilterItemsProvider

import java.io.File
import java.io.FileOutputStream

class EditorFragment : BaseFragment<FragmentEditorBinding>(R.layout.fragment_editor),
    EffectsPanelListener, FilterListener {

    /**
     * Refilled by loadStickerItems every time the panel opens, with a null "None" entry at index
     * 0; this same list instance is handed to BgAdapter.
     */
    private val bgItems = arrayListOf<BgItem?>()
    private var analytics: FirebaseAnalytics? = null
    /**
     * Rebuilt on each applyFilter as a fresh mutable ARGB_8888 copy of currentBitmap, so every
     * filter starts from the loaded image instead of stacking on the last result.
     */
    private var backupBitmap: Bitmap? = null
    private var currentBitmap: Bitmap? = null

    private val filterAdapter by lazy { FilterAdapter(globalContext, this) }
    /**
     * The lazy block runs once, on first access in showEffectsPanel; if currentBitmap is still
     * null then, the cached value is null for the rest of the fragment's life.
     */
    private val bgAdapter by lazy {
        currentBitmap?.let {
            BgAdapter(bgItems, it, globalContext, this)
        }
    }

    private var outputPath: String? = null
    private var imageUriString = ""
    private var imageUri: Uri? = null
    private var savedFile: File? = null
    private var fileManager: FileManager? = null
    /**
     * Null until loadImage runs; the safe calls in onEnterScreen and openBgRemoverDone do nothing
     * before then.
     */
    private var interstitialAd: CropHelper? = null
    private var progressDialog: Dialog? = null


    private fun hideProgressDialog() {
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
    }

    /**
     * Clears a pending EditState update and shows its bitmap, then observes further updates with
     * this fragment as owner so edits made elsewhere refresh the preview.
     */
    override fun onEnterScreen() {
        interstitialAd?.showInterstitial(resources.getString(R.string.inter_save_editor_image))
        if (EditState.hasPendingUpdate()) {
            EditState.setPendingUpdate(false)
            binding.previewImage.setImageBitmap(EditState.getBitmap())
        }
        EditState.getPendingUpdates()
            .observe(this) {
                binding.previewImage.setImageBitmap(EditState.getBitmap())
            }
    }

    override fun onViewReady() {
        setupListeners()
    }

    private fun setupListeners() {
        loadBannerAd()
        loadImage()
        setupFilterList()
        binding.tvSave.setOnClickListener { saveImage(binding.tvSave) }
        // Same panel-closing steps as onBackPressedHook, but with the panel closed this goes to
        // the gallery instead of navigating up.
        binding.backButton.setOnClickListener {
            if (binding.effectsPanel.isVisible) {
                binding.tvSave.visibility = View.VISIBLE
                binding.filterRecycler.visibility = View.VISIBLE
                binding.panelCancel.visibility = View.GONE
                binding.effectsPanel.visibility = View.GONE
            } else {
                navigateTo(R.id.editorFragment, R.id.action_editorFragment_to_galleryMainFragment)
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each tab scrolls to the first index of its group: tab 0 to 0, tab 1 to 4, then
                // steps of 3 up to 16 for tab 5; these must match the indices in onScrolled and
                // the item order, including the "None" slot at 0.
                when (tab?.position) {
                    0 -> {
                        binding.bgRecycler.scrollToPosition(0)
                    }

                    1 -> {
                        binding.bgRecycler.scrollToPosition(4)
                    }

                    2 -> {
                        binding.bgRecycler.scrollToPosition(7)
                    }

                    3 -> {
                        binding.bgRecycler.scrollToPosition(10)
                    }

                    4 -> {
                        binding.bgRecycler.scrollToPosition(13)
                    }

                    5 -> {
                        binding.bgRecycler.scrollToPosition(16)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

    }


    private fun setupFilterList() {
        filterAdapter.setItems(FilterItemsProvider(globalContext).createItems())
        binding.filterRecycler.adapter = filterAdapter

        // Setup FlexboxLayoutManager
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        binding.filterRecycler.layoutManager = flexboxLayoutManager
    }

    /**
     * Works on a copy of currentBitmap; a null item is the "None" choice and leaves the copy
     * unfiltered. The result goes into EditState so saving writes it. Any Exception or
     * UnsatisfiedLinkError is swallowed, leaving the earlier preview in place.
     */
    override fun applyFilter(item: BgItem?, position: Int) {
        try {
            backupBitmap =
                currentBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            val filteredBitmap = if (item != null) {
                item.applyTo(backupBitmap)
            } else backupBitmap
            EditState.setBitmap(filteredBitmap)

            binding.previewImage.setImageBitmap(filteredBitmap)
            bgAdapter?.notifyDataSetChanged()

        } catch (_: Exception) {
        } catch (_: UnsatisfiedLinkError) {
        }
    }

    /**
     * Reloads the items before attaching the adapter; the cancel listener is set again on each
     * call and restores the filter view.
     */
    private fun showEffectsPanel() {
        loadStickerItems()
        binding.tvSave.visibility = View.GONE
        binding.panelCancel.visibility = View.VISIBLE
        binding.filterRecycler.visibility = View.GONE
        binding.effectsPanel.visibility = View.VISIBLE
        binding.bgRecycler.adapter = bgAdapter
        binding.panelCancel.setOnClickListener {
            binding.tvSave.visibility = View.VISIBLE
            binding.filterRecycler.visibility = View.VISIBLE
            binding.panelCancel.visibility = View.GONE
            binding.effectsPanel.visibility = View.GONE
        }

        // Clearing first keeps repeated panel openings from stacking scroll listeners.
        binding.bgRecycler.clearOnScrollListeners()
        binding.bgRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast throws ClassCastException if bgRecycler has any layout manager other
                // than a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition()
                Log.d("EditorFragment", "onScrolled: $lastVisiblePosition")
                // Keep the selected tab in sync with the visible range of items
                when (lastVisiblePosition) {
                    0 -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
                    // Only exact last-visible values change the tab. For example, last 4 with
                    // first 0 means the first group is still on screen, so tab 0 stays selected;
                    // last 4 with first 2 selects tab 1. Values such as 5 or 6 leave the tab
                    // unchanged.
                    4 -> binding.tabLayout.selectTab(
                        if (firstVisiblePosition == 0) {
                            binding.tabLayout.getTabAt(0)
                        } else {
                            binding.tabLayout.getTabAt(1)
                        }
                    )

                    7 -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2))
                    10 -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(3))
                    13 -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(4))
                    16 -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(5))
                }

            }
        })

    }


    /**
     * Options 0 to 3 open effects, background removal, crop and rotate; any other value does
     * nothing.
     */
    override fun onOptionSelected(option: Int) {
        when (option) {

            0 -> {
                showEffectsPanel()
            }


            1 -> {
                openRemoveBg()

            }

            2 -> {
                openCrop()
            }

            3 -> {
                openRotate()
            }


        }
    }

    /**
     * Closes the effects panel if it is open; otherwise it navigates up rather than to the
     * gallery.
     */
    override fun onBackPressedHook() {
        if (binding.effectsPanel.isVisible) {
            binding.tvSave.visibility = View.VISIBLE
            binding.filterRecycler.visibility = View.VISIBLE
            binding.panelCancel.visibility = View.GONE
            binding.effectsPanel.visibility = View.GONE
        } else
            navigateUpTo(R.id.editorFragment)
    }

    override fun onEffectsHidden() {

    }


    /**
     * Makes the save file once per load, so every save in this visit overwrites the same file. A
     * missing "imageUri" argument becomes the string "null" through toString before parsing.
     */
    private fun loadImage() {
        fileManager = FileManager(globalContext)
        savedFile = fileManager?.createFile(fileType = 1)
        interstitialAd = CropHelper(globalContext)
        analytics = FirebaseAnalytics.getInstance(globalContext)
        imageUriString = arguments?.getString("imageUri").toString()
        imageUri = Uri.parse(imageUriString)
        outputPath = arguments?.getString("outputimagepath")
        currentBitmap = BitmapLoader.load(
            globalContext, imageUri
        )
        binding.previewImage.setImageBitmap(currentBitmap)
        EditState.setBitmap(currentBitmap)
    }


    /**
     * The banner is requested only when ads are not removed and the device is online; otherwise
     * the placeholder is hidden.
     */
    private fun loadBannerAd() {

        if (!AppSettings.preferences.adsRemoved && AppUtils.isOnline(globalContext)) {
            AdLoader.loadBanner(
                globalActivity,
                binding.bannerPlaceHolder,
                getString(R.string.editor_banner_ad),
                isBanner = true,
                AppSettings.preferences.adsRemoved,
                cropApi = CropHelper.factory.create(globalContext),
                object : AdCallback {
                    override fun onAdLoaded() {
                    }

                    override fun onAdFailed(error: String) {
                    }

                    override fun onAdClosed() {
                    }

                })

        } else
            binding.bannerPlaceHolder.visibility = View.GONE
    }


    /**
     * Passes the original URI string, so filters applied here are not carried into the background
     * remover.
     */
    private fun openRemoveBg() {
        AppUtils.logEvent(analytics, "onRemoveBgClick")
        startActivity(
            Intent(globalContext, RemoveBgActivity::class.java).putExtra(
                "uri", imageUriString
            )
        )
    }

    /**
     * Uses the same "imageUri" bundle key that loadImage reads.
     */
    private fun openCrop() {
        val bundle = Bundle()
        bundle.putString("imageUri", imageUriString)
        findNavController().navigate(R.id.cropFragment, bundle)
    }

    private fun openRotate() {
        navigateTo(R.id.editorFragment, R.id.action_editorFragment_to_rotateFragment)
    }

    /**
     * On the main thread, this shows the dialog, waits for the interstitial call unless ads are
     * removed, disables the button, writes the file on IO, then re-enables the button, shows a
     * toast and opens the done screen. The ad wait covers only the showInterstitial call; its
     * callbacks are empty.
     */
    private fun saveImage(saveButton: View) {
        CoroutineScope(Dispatchers.Main).launch {
            showProgressDialog()
            val adJob = CoroutineScope(Dispatchers.Main).async {
                if (!AppSettings.preferences.adsRemoved) {
                    AdLoader.showInterstitial(
                        globalActivity,
                        resources.getString(R.string.native_bg_remover),
                        isInterstitial = true,
                        false,
                        cropApi = CropHelper.factory.create(globalContext),
                        object : AdCallback {
                            override fun onAdLoaded() {

                            }

                            override fun onAdClosed() {

                            }

                            override fun onAdFailed(error: String) {

                            }

                        })
                }
            }

            adJob.await()
            saveButton.isClickable = false
            // Writes EditState's bitmap, which holds the latest filter or edit result, not
            // currentBitmap. If savedFile is null, nothing is written and the done screen is
            // skipped, but the toast still shows.
            val saveJob = CoroutineScope(Dispatchers.IO).async {
                savedFile?.let {
                    writeBitmap(
                        EditState.getBitmap(), it
                    )
                }
            }

            saveJob.await()
            hideProgressDialog()
            saveButton.isClickable = true
            Toast.makeText(
                globalContext, "Successfully saved Image", Toast.LENGTH_SHORT
            ).show()
            savedFile?.absolutePath?.let { openBgRemoverDone(it) }


        }
    }

    /**
     * Quality 100 does not matter for lossless PNG. Opening the stream creates or truncates the
     * file, so a null bitmap leaves it empty. Write errors are printed and swallowed, and the
     * media scan runs either way.
     */
    private fun writeBitmap(bitmap: Bitmap?, file: File) {
        try {
            val fos = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fileManager?.scanFile(file.absolutePath, globalContext)
    }

    /**
     * The null entry at index 0 shifts every provider item up by one, and the tab positions count
     * that slot.
     */
    private fun loadStickerItems() {
        bgItems.clear()
        val items = BgItemProvider.loadItems(globalContext)
        bgItems.add(0, null)  // Add "None" at index 0
        bgItems.addAll(items) // Add remaining items

    }

    /**
     * Both callbacks start the same done screen with the saved path, so it opens whether the ad
     * succeeds or fails.
     */
    private fun openBgRemoverDone(filePath: String) {
        AppUtils.logEvent(analytics, "bgRemoverSaveClicked")
        interstitialAd?.showWithCallback(object : RemoveBgCallback {
            override fun onSuccess() {
                val intent = Intent(
                    globalContext, DoneBgRemoverActivity::class.java
                ).apply {
                    putExtra("file", filePath)
                }
                startActivity(intent)
            }

            override fun onFailure() {
                val intent = Intent(
                    globalContext, DoneBgRemoverActivity::class.java
                ).apply {
                    putExtra("file", filePath)
                }
                startActivity(intent)
            }

        })

    }


    /**
     * The dialog is built once and reused; because it cannot be cancelled, the user must wait for
     * the save, and hideProgressDialog dismisses it only while it is showing.
     */
    private fun showProgressDialog() {
        progressDialog ?: run {
            progressDialog = Dialog(globalContext, R.style.CustomTransparentDialog).apply {
                setContentView(R.layout.progress_dialog)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        progressDialog?.show()
    }
}
