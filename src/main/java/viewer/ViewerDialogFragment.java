package viewer;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.thread.q_2;

import tech.quamerel.ipoetry.R;

/**
 * Full-screen dialog for the viewer. Back handling relies on the content view holding focus,
 * because key listeners only receive events on a focused view.
 */
public class ViewerDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog t0() {
        Dialog dialog = new Dialog(k0(), R.style.Theme_Light_NoTitle_ViewerDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Animation_Keep);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT for both sides. With the decor padding cleared above, the content
            // fills the whole window.
            attributes.width = -1;
            attributes.height = -1;
            window.setAttributes(attributes);
            // 17 is Gravity.CENTER.
            window.setGravity(17);
        }
        return dialog;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void Y() {
        this.L = true;
        View view = this.N;
        // Focus is requested again on every call so the back key keeps reaching the listener set
        // in c0.
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void c0(View view) {
        q_2.o(view, "view");
        // Without this, requestFocus in Y fails in touch mode and back presses never reach the
        // listener.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BackKeyListener(this));
    }

    // Hook for subclasses, called on back key release
    public void dismissViewer() {
    }

    @Override // androidx.fragment.app.DialogFragment
    public void T() {
        super.T();
        View view = this.N;
        if (view != null) {
            // Drops the listener added in c0 so the view stops forwarding keys to this fragment.
            view.setOnKeyListener(null);
        }
    }
}
