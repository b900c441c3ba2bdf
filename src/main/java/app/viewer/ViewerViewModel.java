/*
 * Holds viewer screen state: a lazily created DataProvider, a lazily supplied id of 0, the current
 * photo list, a position, and a paged item stream exposed as LiveData. The Pager asks provider for
 * a new ViewerItemSource, which receives this view model, whenever it needs a paging source.
 */
package app.viewer;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import com.github.iielse.imageviewer.core.DataProvider;
import com.github.iielse.imageviewer.core.Photo;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.Flow;

public final class ViewerViewModel {

    /**
     * Neither value is computed until first read; getViewer forces the DataProvider, and later
     * reads return that same instance.
     */
    public final Lazy viewerLazy = LazyKt.lazy(ViewerFactory.instance);
    public final Lazy idLazy = LazyKt.lazy(IdFactory.instance);
    public final MutableLiveData<List<Photo>> itemsData = new MutableLiveData<>();

    public final List<Photo> currentItems() {
        List<Photo> it = itemsData.getValue();
        // Never returns null; when no list has been posted, the empty list is returned.
        return it == null ? Collections.emptyList() : it;
    }

    public final LiveData itemsLiveData;
    public final MutableLiveData<Integer> positionData = new MutableLiveData<>();

    public static final DataProvider getViewer(ViewerViewModel viewModel) {
        return (DataProvider) viewModel.viewerLazy.getValue();
    }

    public ViewerViewModel() {
        // PagingConfig(20) sets a page size of 20 and leaves other settings at their defaults.
        PagingConfig dispatcher = new PagingConfig(20);
        final class ViewerProvider extends Lambda implements Function0 {
            ViewerProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new ViewerItemSource(ViewerViewModel.this);
            }
        }
        ViewerProvider provider = new ViewerProvider();
        // A null initial key lets the paging source choose where loading starts.
        Flow flow = new Pager<>(dispatcher, null, provider).getFlow();
        CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // EmptyCoroutineContext adds nothing to the collecting context, and the 5000 ms timeout
        // keeps collection alive that long after the last observer leaves before it is cancelled.
        itemsLiveData = FlowLiveDataConversions.asLiveData(flow, emptyContext, 5000L);
    }
}
