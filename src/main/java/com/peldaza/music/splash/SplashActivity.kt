package com.peldaza.music.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.peldaza.music.api.request.LanguageRequest
import com.peldaza.music.base.BaseActivity
import timber.log.Timber

/**
 * Shows the app name while the texts of the current language are fetched and stored, then closes
 * on the answer, success or not.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = languageViewModel.getValue("app_name", this@SplashActivity)
        })
        languageViewModel.getData(LanguageRequest()) { message, result ->
            Timber.v("check_splash language result %s %s", result, message)
            finish()
        }
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }
}
