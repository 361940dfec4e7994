/*
 * Shows a YouTube video by loading its watch page into a WebView. onCreate inflates the view
 * binding and then calls init, which wires the back button, reads the link extra into both the
 * link and id fields and calls initYoutube. initYoutube runs an AES decryption of a string
 * resource, then configures the WebView and loads the watch URL built from the id. The binding
 * must be set before init runs, since init and initYoutube both read it.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.ActivityYoutubePlayerBinding
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class YoutubePlayerActivity : YouTubeBaseActivity(){

    private var youtubeVideoId: String? = null
    lateinit var youtubePlayer: YouTubePlayerView
    lateinit var youtubeWebView: WebView

    // activity view binding
    private lateinit var binding: ActivityYoutubePlayerBinding

    private var youtubeVideoLink: String? = null


    /**
     * Decrypts Base64 text with AES in CBC mode and PKCS5 padding, using the UTF-8 bytes of key
     * and initVector directly as key and IV. AES accepts a 16, 24 or 32 byte key and a 16 byte IV.
     * Any failure, such as bad Base64, a wrong length or bad padding, is printed and turns into a
     * null result.
     */
    private fun decrypt(key: String, initVector: String, encrypted: String): String? {
        try {
            val iv = IvParameterSpec(initVector.toByteArray(charset("UTF-8")))
            val skeySpec = SecretKeySpec(key.toByteArray(charset("UTF-8")), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            // java.util.Base64 exists only from API 26, so older devices use android.util.Base64
            // with DEFAULT flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val original = cipher.doFinal(Base64.getDecoder().decode(encrypted))
                // The plaintext bytes are turned into text with the platform default charset.
                return String(original)
            } else {
                val original =
                    cipher.doFinal(android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT))
                return String(original)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    private fun handleError(error: YouTubeInitializationResult) {
        // The dialog is shown with request code 2.
        error.getErrorDialog(this, 2).show()
    }



    private fun init(){
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }


        // A missing extra leaves both fields null, and the string template then builds a URL
        // ending in "watch?v=null".
        youtubeVideoLink = intent.getStringExtra("youtube_video_link_extra")
        youtubeVideoId = youtubeVideoLink
        initYoutube()
    }

    private fun initYoutube(){

        // the decrypted value is not used
        val encryptedString = getString(R.string.enc_key)
        decrypt(
            "ENC_KEY_16_BYTES",
            "ENC_IV_16_BYTES_",
            encryptedString)

         youtubeWebView = binding.youtubePlayerView;
         // JavaScript is switched on so the scripts on the watch page can run.
         youtubeWebView.getSettings().setJavaScriptEnabled(true);
         // A plain WebViewClient keeps link navigation inside this WebView instead of handing it
         // to an external browser.
         youtubeWebView.setWebViewClient(WebViewClient());
         youtubeWebView.loadUrl("https://www.youtube.com/watch?v=$youtubeVideoId");
    }

    private fun loadYoutubeVideos(){
        Log.d(TAG,"Youtube Video ID - $youtubeVideoId")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned here, before init reads it.
        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    companion object {
        private val TAG = YoutubePlayerActivity::class.java.simpleName

        const val YOUTUBE_VIDEO_ID_SEPARATOR = "watch?v="
    }
}
