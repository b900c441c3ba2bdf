package utilcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Answer to InputMethodManager.showSoftInput: when the keyboard stayed or went hidden
 * (RESULT_UNCHANGED_HIDDEN = 1, RESULT_HIDDEN = 3), it is toggled once more so it shows.
 */
public final class SoftInputReceiver extends ResultReceiver {

    public SoftInputReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == 1 || resultCode == 3) {
            KeyboardUtils.toggleSoftInput();
        }
    }
}
