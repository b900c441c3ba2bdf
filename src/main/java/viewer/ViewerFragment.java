package viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.viewer.ViewerAdapter;

import binding.ViewerBinding;

import com.github.iielse.imageviewer.ViewerCallback;

import core.PageListener;
import core.ViewProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import tech.quamerel.ipoetry.ui.viewer.ViewerCustomizer;

/**
 * The full-screen image viewer: a ViewPager2 of the photos that its state model pages in, over a
 * background that fades while a photo is dragged away. viewerCallback follows the pages (the
 * header and the page indicator); the viewer opens at the photo whose id is initialKey.
 */
public class ViewerFragment extends ViewerDialogFragment {
    public static final int DEFAULT_STATE = 0;

    public ViewerBinding binding;
    public ViewerAdapter adapter;
    public ViewerCallback viewerCallback = new ViewerCustomizer();
    public int initialPosition;
    /**
     * The view the viewer opened from; none by default.
     */
    public final Lazy viewProvider = LazyKt.lazy(() -> (ViewProvider) () -> null);
    public final Lazy pageListener = LazyKt.lazy(() -> (PageListener) (position, viewHolder) -> getViewerCallback(this).onPageSelected(position, viewHolder));
    public final Lazy initialKey = LazyKt.lazy(() -> getStateViewModel().repository.idLazy.getValue());

    public static ViewerCallback getViewerCallback(ViewerFragment fragment) {
        return fragment.viewerCallback;
    }

    public final ViewerStateViewModel getStateViewModel() {
        return new ViewModelProvider(this).get(ViewerStateViewModel.class);
    }

    public final ViewerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ViewerAdapter(((Number) initialKey.getValue()).longValue());
        }
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewerBinding.inflateViewer(inflater.getContext());
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdapter().listener = new ViewerDragCallback(this);
        ViewPager2 viewPager2 = (ViewPager2) binding.viewer;
        viewPager2.setAdapter(getAdapter());
        viewPager2.registerOnPageChangeCallback(new ViewerPageCallback(this));
        getStateViewModel().loadingState.observe(getViewLifecycleOwner(), new ForwardingCallback(this, DEFAULT_STATE));
        getStateViewModel().enabledLiveData.observe(getViewLifecycleOwner(), new ForwardingHandler(this, DEFAULT_STATE));
    }

    @Override
    public void dismissViewer() {
        dismissAllowingStateLoss();
    }
}
