/*
 * Stand-in for the page holders of the image viewer library com.github.iielse:imageviewer (no
 * registry serves it): a page whose content view can be dragged up or down; released past a
 * tenth of the page height it reports the end of the drag (the viewer closes), else it slides
 * back.
 */
package viewer.holder;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewerBinding;

import viewer.ViewerDragListener;

public abstract class ViewerHolder extends RecyclerView.ViewHolder {
    public final ViewerBinding binding;
    public final ViewerDragListener listener;
    public float downY;
    public boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public ViewerHolder(ViewerBinding binding, ViewerDragListener listener) {
        super(binding.root);
        this.binding = binding;
        this.listener = listener;
        final int touchSlop = ViewConfiguration.get(binding.root.getContext()).getScaledTouchSlop();
        getContentView().setOnTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.abs(dy) > touchSlop) {
                        dragging = true;
                        listener.onDragStart(this, view, 0.0f);
                    }
                    if (dragging) {
                        view.setTranslationY(dy);
                        listener.onDragProgress(this, view, fraction(view));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (fraction(view) > 0.1f) {
                            listener.onDragEnd(this, view);
                        } else {
                            view.animate().translationY(0.0f).setDuration(200L).start();
                            listener.onDragProgress(this, view, 0.0f);
                        }
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    public static float fraction(View view) {
        int height = Math.max(1, view.getHeight());
        return Math.min(1.0f, Math.abs(view.getTranslationY()) / height);
    }

    public abstract View getContentView();
}
