package viewer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument action: calling e dismisses the fragment's viewer and returns a fixed value.
 */
public final class DismissAction extends Lambda implements Function0 {
    public final ViewerFragment fragment;

    public DismissAction(ViewerFragment viewerFragment) {
        super(0);
        this.fragment = viewerFragment;
    }

    @Override // l7.a_2
    public final Object invoke() {
        this.fragment.dismissViewer();
        return Unit.INSTANCE;
    }
}
