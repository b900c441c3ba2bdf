package callbacks

import com.google.android.recaptcha.Recaptcha
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tech.quamerel.ipoetry.R
import tech.quamerel.ipoetry.ui.auth.LoginActivity

/**
 * The coroutine LoginActivity starts in its lifecycle scope when it is created: it asks reCAPTCHA
 * for a client for the app's site key and keeps it in LoginActivity.recaptchaClient. A failure
 * leaves the field null; the login buttons do not wait for it.
 */
class LoginStateCollector(
    private val activity: LoginActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Recaptcha.getClient(activity.application, activity.getString(R.string.recaptcha_site_key))
            .onSuccess { client -> activity.recaptchaClient = client }
    }
}
