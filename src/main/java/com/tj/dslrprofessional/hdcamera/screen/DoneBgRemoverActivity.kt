/*
 * Shows a finished image whose path arrives in the "file" intent extra and offers ways to share
 * it. setupListeners calls loadImage first, so file is set before any share button can be used.
 * handleShareTarget maps the label of a tapped social item to an action. Each file-sending action
 * wraps file in a FileProvider content uri with authority "<app package>.provider". Home brings
 * MidNewActivity forward and finishes every activity in this task's affinity.
 */
package com.tj.dslrprofessional.hdcamera.screen

import adapter.SocialShareAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.tj.dslrprofessional.hdcamera.ui.activities.MidNewActivity
import data.SocialItemsProvider
import databinding.ActivityDoneBgRemoverBinding
import listener.SocialShareListener
import java.io.File

class DoneBgRemoverActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDoneBgRemoverBinding
    private lateinit var adapterSocialShare: SocialShareAdapter

    /**
     * Set once in loadImage from the intent. The share paths return early or do nothing while it
     * is null.
     */
    private var file: File? = null
    private var fileUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoneBgRemoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
    }

    private fun setupListeners() {
        loadImage()
        binding.btnBack.setOnClickListener { onCloseClick() }

        // REORDER_TO_FRONT brings an existing MidNewActivity forward instead of creating another
        // one. finishAffinity then closes this screen and the others below it.
        binding.btnHome.setOnClickListener {
            val intent = Intent(this, MidNewActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            startActivity(intent)
            finishAffinity()
        }
        setupSocialList()
    }

    private fun onCloseClick() {
        finish()
    }

    private fun setupSocialList() {
        // Each tapped item reports its display text, which handleShareTarget matches exactly,
        // including case.
        adapterSocialShare = SocialShareAdapter(object : SocialShareListener {
            override fun onSocialShare(socialText: String) {
                handleShareTarget(socialText)
            }
        })
        binding.rvSocialShare.adapter = adapterSocialShare
        adapterSocialShare.submitList(SocialItemsProvider().getItems())
    }

    private fun handleShareTarget(type: String) {
        // Labels must match these strings exactly. Any unmatched label falls through to the email
        // share.
        when (type) {
            "Facebook" -> shareToApp("facebook.katana")
            "Twitter" -> shareToApp("twitter.android")
            "Instagram" -> shareToApp("instagram.android")
            "Whatsapp" -> shareToApp("whatsapp")
            "Pinterest" -> shareToApp("pinterest")
            "Other" -> file?.let { shareFile(it) }
            "Saved" -> Toast.makeText(this, "Saved to '" + file?.absolutePath + "'", Toast.LENGTH_SHORT).show()
            else -> shareByEmail()
        }
    }

    /**
     * The argument is a package name without its "com." prefix. For example, "whatsapp" targets
     * "com.whatsapp".
     */
    private fun shareToApp(packageName: String) {
        try {
            val file = file ?: return
            // The content uri and FLAG_GRANT_READ_URI_PERMISSION let the target app read the file
            // without direct file access.
            val uri = FileProvider.getUriForFile(this, "${this.packageName}.provider", file)
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                setPackage("com.$packageName")
                // The file name without its extension is sent as the text that goes with the
                // image.
                putExtra(Intent.EXTRA_TEXT, this@DoneBgRemoverActivity.file?.nameWithoutExtension)
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "image/jpeg"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app has the requested package, so the explicit intent
            // cannot resolve.
            Toast.makeText(this, "$packageName have not been installed.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareFile(file: File) {
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(intent, "Share file"))
    }

    /**
     * The message/rfc822 type narrows the chooser to apps that handle email, and the image is sent
     * as an attachment.
     */
    private fun shareByEmail() {
        val file = file ?: return
        val uri = FileProvider.getUriForFile(this, packageName + ".provider", file)
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "theSubject")
            putExtra(Intent.EXTRA_TEXT, "theBody")
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(emailIntent, "Select email application."))
    }

    private fun loadImage() {
        val path = intent.getStringExtra("file")
        file = File(path.toString())
        fileUri = file?.let { Uri.fromFile(it) }
        binding.ivResult.setImageURI(fileUri)
    }

    override fun onBackPressed() {
        finish()
    }
}
