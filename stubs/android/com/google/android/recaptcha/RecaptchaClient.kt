// Stand-in for Google's reCAPTCHA client (com.google.android.recaptcha), which no public registry
// serves. The app only keeps the client it is handed (LoginActivity.recaptchaClient) and calls
// none of its members, so the stand-in has none.
package com.google.android.recaptcha

interface RecaptchaClient
