package viewer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import tech.quamerel.ipoetry.R;

/**
 * Full-screen dialog for the viewer. Back handling relies on the content view holding focus,
 * because key listeners only receive events on a focused view.
 */
public class ViewerDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_Light_NoTitle_ViewerDialog);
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
    public final void onResume() {
        super.onResume();
        View view = getView();
        // Focus is requested again on every call so the back key keeps reaching the listener set
        // in c0.
        // (c0 is onViewCreated below, and Y is this onResume.)
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Without this, requestFocus in Y fails in touch mode and back presses never reach the
        // listener.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BackKeyListener(this));
    }

    // Hook for subclasses, called on back key release
    public void dismissViewer() {
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        if (view != null) {
            // Drops the listener added in c0 so the view stops forwarding keys to this fragment.
            view.setOnKeyListener(null);
        }
    }
}
