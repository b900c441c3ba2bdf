/*
 * Wraps a ViewerFragment so that calling e() dismisses its viewer.
 */
package viewer;

public final class DismissAction extends m7.i_2 implements l7.a_2 {
    public final ViewerFragment fragment;

    public DismissAction(ViewerFragment viewerFragment) {
        super(0);
        this.fragment = viewerFragment;
    }

    @Override // l7.a_2
    public final Object e() {
        // Dismisses on every call, with no state check first.
        this.fragment.dismissViewer();
        return c7.k_2.a;
    }
}
