package app.viewer;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.f_2;

import c7.i_2;

import d7.n_2;

import f7.h_2;

import java.util.List;

import viewer.model.ViewerItem;

import viewer.model.ViewerRepository;

import v0.c0_2;
import v0.i1_2;
import v0.o0_2;
import v0.p0_2;
import v0.q0_2;

public final class ViewerViewModel {

    /**
     * These values come from the ViewerFactory and IdFactory instances.
     */
    public final i_2 viewerLazy = (i_2) c7.d_2.a(ViewerFactory.instance);
    public final i_2 idLazy = (i_2) c7.d_2.a(IdFactory.instance);
    public final a0_2<List<ViewerItem>> itemsData = new a0_2<>();

    public final List<ViewerItem> currentItems() {
        List<ViewerItem> it = itemsData.d();
        // Never returns null; when no list has been posted, the n_2.j fallback is returned.
        return it == null ? n_2.j : it;
    }

    public final f_2 itemsLiveData;
    public final a0_2<Integer> positionData = new a0_2<>();

    public static final ViewerRepository getViewer(ViewerViewModel viewModel) {
        return (ViewerRepository) viewModel.viewerLazy.getValue();
    }

    public ViewerViewModel() {
        q0_2 dispatcher = new q0_2();
        final class ViewerProvider extends m7.i_2 implements l7.a_2 {
            ViewerProvider() {
                super(0);
            }

            @Override
            public final Object e() {
                // Each call builds a new ViewerItemSource bound to this model.
                return new ViewerItemSource(ViewerViewModel.this);
            }
        }
        ViewerProvider provider = new ViewerProvider();
        x7.c_2 flow = new c0_2<>((Object) provider instanceof i1_2 ? new o0_2(provider) : new p0_2(provider, null), dispatcher).c;
        h_2 emptyContext = h_2.j;
        // The item flow is built once for each model, here in the constructor.
        itemsLiveData = new f_2<>(emptyContext, 5000L, new androidx.lifecycle.i_2(flow, null));
    }
}
