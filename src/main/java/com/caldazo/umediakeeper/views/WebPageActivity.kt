/*
 * Shows a web page whose base URL comes from the intent extra "kString", with the server language
 * code added as a path segment. It slides in from the bottom on create and out on finish.
 */
package com.caldazo.umediakeeper.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.caldazo.umediakeeper.R
import com.caldazo.umediakeeper.Utilities.LanguageUtility
import com.caldazo.umediakeeper.databinding.ActivityWebPageBinding

class WebPageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebPageBinding

    private lateinit var mUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_page)

        val languageCode = LanguageUtility.getServerLanguage()

        // A base of "/help" on a JP-ja device gives "/help/ja".
        mUrl = intent.getStringExtra("kString") + "/" + languageCode

        binding.webView.loadUrl(mUrl)

        // Closing goes through finish, so it uses the overridden exit animation.
        binding.btClose.setOnClickListener {

            finish()

        }

    }

    override fun finish() {

        super.finish()

        // Runs after super.finish() so the exit animation replaces the default one.
        overridePendingTransition(R.anim.bottom_silent, R.anim.botton_out)
    }
}
