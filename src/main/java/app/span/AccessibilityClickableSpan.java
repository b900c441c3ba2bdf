/*
 * A clickable text span that, when tapped, asks the host's accessibility node to perform the
 * stored action. It passes its span id in the Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID so the
 * receiver can tell which span fired.
 */
package app.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);

        // The clicked view is ignored; only the stored ids and host matter.
        this.host.nodeInfo.performAction(this.actionId, bundle);
    }

    public final int spanId;
    public final AccessibilityHost host;
    public final int actionId;

    public AccessibilityClickableSpan(int spanId, AccessibilityHost host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }
}
