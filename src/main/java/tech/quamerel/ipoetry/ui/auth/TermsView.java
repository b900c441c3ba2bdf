/*
 * Builds the login terms line from four string resources and makes the second and fourth segments
 * tappable links. The segments are concatenated in order. Each link range is computed from the
 * cumulative lengths of the segments before it. Each range gets a clickable span that opens
 * WebViewActivity and an accent-colored ForegroundColorSpan.
 */
package tech.quamerel.ipoetry.ui.auth;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.ThemeColors;
import util.ResourceUtils;

import java.util.Arrays;

import tech.quamerel.ipoetry.R;

public final class TermsView extends ConstraintLayout {
    public TextView termsText;

    public TermsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.layout_terms_view, this);
        View contentView = this.findViewById(R.id.tv_terms_content);
        this.termsText = (TextView)contentView;
        String sectionOneText = ResourceUtils.getString(R.string.login_policy_prefix);
        String sectionTwo = ResourceUtils.getString(R.string.login_policy_user_agreement);
        String sectionThree = ResourceUtils.getString(R.string.login_policy_and);
        String sectionFour = ResourceUtils.getString(R.string.login_policy_privacy_policy);
        this.termsText.setClickable(true);
        this.termsText.setFocusable(true);
        String format = "%s%s%s%s";
        Object[] args = new Object[]{sectionOneText, sectionTwo, sectionThree, sectionFour};
        // The four strings are joined unchanged in order, so the offsets below can be computed
        // from their lengths alone.
        String content = String.format(format, Arrays.copyOf(args, 4));
        SpannableString spannableString = new SpannableString(content);
        // For example, with segment lengths 10, 6, 3 and 8, the agreement range is 10 to 16 and
        // the privacy range is 19 to 27, each end being exclusive.
        int agreementStart = sectionOneText.length();
        int agreementEnd = sectionOneText.length() + sectionTwo.length();
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(context);
        spannableString.setSpan(userAgreementSpan, agreementStart, agreementEnd, 33);
        ForegroundColorSpan agreementColor = new ForegroundColorSpan(ThemeColors.getAccentColor());
        spannableString.setSpan(agreementColor, agreementStart, agreementEnd, 33);
        int privacyStart = sectionOneText.length() + sectionTwo.length() + sectionThree.length();
        int privacyEnd = sectionOneText.length() + sectionTwo.length() + sectionThree.length() + sectionFour.length();
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(context);
        spannableString.setSpan(privacyPolicySpan, privacyStart, privacyEnd, 33);
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(ThemeColors.getAccentColor());
        spannableString.setSpan(privacyColor, privacyStart, privacyEnd, 33);
        this.termsText.setText(spannableString);
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        this.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Zero is a fully transparent ARGB color, so tapping a link shows no selection highlight.
        this.termsText.setHighlightColor(0);
    }
}
