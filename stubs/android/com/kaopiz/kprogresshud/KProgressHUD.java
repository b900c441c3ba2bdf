/*
 * Stand-in for the KProgressHUD library (com.kaopiz:kprogresshud), which no registry serves here.
 * Own code written from the app's calls (ui.base.BaseActivity): a cancelable dialog with a
 * spinner and a label. Only the members the app uses.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style { SPIN_INDETERMINATE }

    public ProgressDialog mProgressDialog;
    public Context mContext;
    public boolean mFinished;

    public KProgressHUD(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
    }

    /** Only the spinning style exists in this stand-in. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public static class ProgressDialog extends Dialog {
        public String mLabel;
        public TextView mLabelText;

        public ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(40, 40, 40, 40);
            box.setBackgroundColor(Color.parseColor("#B0000000"));
            box.addView(new ProgressBar(getContext()));
            mLabelText = new TextView(getContext());
            mLabelText.setTextColor(Color.WHITE);
            if (mLabel != null) {
                mLabelText.setText(mLabel);
            } else {
                mLabelText.setVisibility(TextView.GONE);
            }
            box.addView(mLabelText);
            setContentView(box);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
