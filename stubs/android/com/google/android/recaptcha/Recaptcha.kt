// Stand-in for Google's reCAPTCHA entry point (com.google.android.recaptcha), which no public
// registry serves. The service is not rebuilt: getClient hands back a client for any site key.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {

    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.success(object : RecaptchaClient {})
}
