package app.ui.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.common.FontManager;
import app.database.AppDBHelper;
import app.flow.ViewExtensionsKt;
import app.inject.AppViewModelFactory;
import app.network.ApiException;
import app.network.ResultCallback;
import dagger.Lazy;
import data.repository.FontRepository;
import di.android.base.DaggerBaseFragment;
import disposables.CompositeDisposable;
import event.ConfigEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.FontDBBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import util.PreferenceManager;
import util.ResourceUtils;
import viewer.ForwardingCallback;
import viewer.ForwardingHandler;

/**
 * One tab of FontActivity: the fonts the server offers ("all", led by the default font) or the
 * downloaded ones ("mine", from the font table). A tap on a downloaded font selects it; a tap on
 * one not yet downloaded downloads it (its progress shown in the row), stores it in the font table
 * and refreshes the other tab. In preview mode (from the share page) the choice only goes to the
 * share page through the font event; otherwise it is saved and applied app-wide.
 */
public final class FontListFragment extends DaggerBaseFragment {
    public static final int DEFAULT_STATE = 0;

    @Inject
    public Lazy<AppViewModelFactory> viewModelFactory;

    public FontSelectionListener fontListener;
    /**
     * The font file chosen in preview mode.
     */
    public String currentType;
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * In preview mode the selection marks follow this file name instead of the saved font.
     */
    public String customFontFileName;
    public boolean useCustomFont;
    public boolean isMine;
    public boolean editing;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Download progress (percent) by font file name, while a download runs.
     */
    public final HashMap<String, Integer> progress = new HashMap<>();

    /**
     * Implemented by FontActivity.
     */
    public interface FontSelectionListener {
        void onFontChanged(FontBean fontBean, boolean isMine);

        void onMineListRefresh();
    }

    public final FontRepository getViewModel() {
        return new ViewModelProvider(this, viewModelFactory.get()).get(FontRepository.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            useCustomFont = arguments.getBoolean("is_preview", false);
            currentType = arguments.getString("current_type");
            isMine = arguments.getBoolean("is_mine", false);
        }
        customFontFileName = currentType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_list, container, false);
        refreshLayout = view.findViewById(R.id.v_refresh);
        recyclerView = view.findViewById(R.id.rv_font_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        adapter.register(FontBean.class, new FontItemBinder(this));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // One page holds every font: a pull up only reloads the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new ForwardingCallback(this, DEFAULT_STATE));
        loadFonts(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Reloads the list: the saved fonts for "mine", else the server's fonts after the default one.
     */
    public final void loadFonts(boolean firstLoad) {
        if (isMine) {
            getViewModel().loadSavedFonts(useCustomFont, customFontFileName, disposables, new ResultCallback<List<FontBean>>() {
                @Override
                public void onNext(List<FontBean> result) {
                    showFonts(new ArrayList<>(result));
                    if (fontListener != null) {
                        fontListener.onMineListRefresh();
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    showFonts(null);
                }
            });
            return;
        }
        getViewModel().fetchFonts(useCustomFont, customFontFileName, disposables, new ResultCallback<ResponseBean<FontBean>>() {
            @Override
            public void onNext(ResponseBean<FontBean> result) {
                ArrayList<Object> fonts = new ArrayList<>();
                fonts.add(getDefaultFont());
                if (result.getData() != null) {
                    fonts.addAll(result.getData());
                }
                showFonts(fonts);
            }

            @Override
            public void onError(ApiException apiException) {
                ArrayList<Object> fonts = new ArrayList<>();
                fonts.add(getDefaultFont());
                showFonts(fonts);
            }
        });
    }

    /**
     * The bundled default font, listed first under the system font id, with an empty file name.
     */
    public final FontBean getDefaultFont() {
        FontBean fontBean = new FontBean();
        fontBean.setId(FontBean.FONT_SYSTEM_ID);
        fontBean.setName(ResourceUtils.getString(R.string.font_type_default));
        fontBean.setFileName("");
        fontBean.setDownloadState(FontBean.FONT_DOWNLOADED);
        return fontBean;
    }

    public final void showFonts(ArrayList<Object> fonts) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(true);
        }
        items.clear();
        if (fonts != null) {
            items.addAll(fonts);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        markSelection();
    }

    /**
     * The "mine" list is read again from the font table, since a download in the other tab adds
     * to it; the "all" list only has its selection marked again.
     */
    public final void refreshFonts() {
        if (isMine) {
            loadFonts(false);
            return;
        }
        markSelection();
    }

    /**
     * Marks the selected font (ForwardingHandler, off the main thread) and redraws.
     */
    public final void markSelection() {
        customFontFileName = currentType;
        disposables.add(Observable.create(new ForwardingHandler(this, DEFAULT_STATE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }, error -> ((Throwable) error).printStackTrace()));
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void onFontClick(FontBean fontBean) {
        if (editing) {
            return;
        }
        switch (fontBean.getDownloadState()) {
            case FontBean.FONT_DOWNLOADED:
                selectFont(fontBean);
                break;
            case FontBean.FONT_NOT_DOWNLOAD:
                downloadFont(fontBean);
                break;
            default:
                // Already downloading.
                break;
        }
    }

    public final void selectFont(FontBean fontBean) {
        if (fontBean.getSelected()) {
            return;
        }
        String fileName = fontBean.getFileName() == null ? "" : fontBean.getFileName();
        String name = FontBean.FONT_SYSTEM_ID.equals(fontBean.getId()) ? "" : fontBean.getName();
        if (useCustomFont) {
            currentType = fileName;
        } else {
            PreferenceManager.getInstance().putString("SP_APPEARANCE_FONT_TYPE_FACE", fileName);
            PreferenceManager.getInstance().putString("SP_APPEARANCE_FONT_TYPE_NAME", name);
            FontManager.Companion.getInstance().applyFontFile(fileName);
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("filename", fileName);
        data.put("name", name);
        // the share page's preview takes EVENT_TYPE_FONT with the file; the app's setting is the
        // typeface change that open pages re-apply
        EventBus.getDefault().post(new ConfigEvent(useCustomFont ? 12 : 13, data));
        markSelection();
        if (fontListener != null) {
            fontListener.onFontChanged(fontBean, isMine);
        }
    }

    /**
     * Downloads through the repository (FontManager.download on a worker); the row follows the
     * task's progress once the task is queued. A saved font is stored in the font table.
     */
    public final void downloadFont(final FontBean fontBean) {
        final String fileName = fontBean.getFileName() == null ? "" : fontBean.getFileName();
        fontBean.setDownloadState(FontBean.FONT_DOWNLOADING);
        progress.put(fileName, 0);
        adapter.notifyDataSetChanged();
        final FontRepository repository = getViewModel();
        repository.downloadFont(fontBean, disposables, new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                progress.remove(fileName);
                if (Boolean.TRUE.equals(result)) {
                    fontBean.setDownloadState(FontBean.FONT_DOWNLOADED);
                    disposables.add(Observable.fromCallable(() -> saveFont(repository.fontDao.get(), fontBean))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(id -> {
                                if (fontListener != null) {
                                    fontListener.onFontChanged(fontBean, isMine);
                                }
                            }, Throwable::printStackTrace));
                } else {
                    fontBean.setDownloadState(FontBean.FONT_NOT_DOWNLOAD);
                    ToastUtils.showShort(R.string.toast_font_download_failed);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException apiException) {
                progress.remove(fileName);
                fontBean.setDownloadState(FontBean.FONT_NOT_DOWNLOAD);
                ToastUtils.showShort(R.string.toast_font_download_failed);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        followProgress(fontBean, fileName);
    }

    /**
     * Stores a downloaded font in the font table, the "mine" list (called off the main thread).
     */
    public static long saveFont(AppDBHelper helper, FontBean font) {
        FontDBBean record = new FontDBBean();
        record.setFontId(font.getId() == null ? "" : font.getId());
        record.setFileName(font.getFileName() == null ? "" : font.getFileName());
        record.setFontName(font.getName() == null ? "" : font.getName());
        record.setCover(font.getCover() == null ? "" : font.getCover());
        record.setUrl(font.getUrl() == null ? "" : font.getUrl());
        record.setUpdateTime(System.currentTimeMillis());
        return helper.database.fontDao().insert(record);
    }

    /**
     * Attaches a progress listener to the font's download task as soon as FontManager has queued
     * it; the outcome itself comes through the repository's result.
     */
    public final void followProgress(final FontBean fontBean, final String fileName) {
        if (recyclerView == null || fontBean.getDownloadState() != FontBean.FONT_DOWNLOADING) {
            return;
        }
        FontManager.DownloadTask task = FontManager.Companion.getInstance().findDownloadTask(fileName);
        if (task == null) {
            recyclerView.postDelayed(() -> followProgress(fontBean, fileName), 50);
            return;
        }
        task.listener = new FontManager.DownloadListener() {
            @Override
            public void onDownloaded(java.io.File file) {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onProgress(int percent) {
                if (progress.containsKey(fileName)) {
                    progress.put(fileName, percent);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * A font row: its name and its state (download, progress, use, in use).
     */
    public static final class FontItemBinder extends ItemViewBinder<FontBean, FontItemBinder.Holder> {
        public final FontListFragment fragment;

        public FontItemBinder(FontListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.layout_font_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, FontBean item) {
            holder.nameText.setText(item.getName());
            String state;
            if (item.getSelected()) {
                state = ResourceUtils.getString(R.string.font_state_in_use);
            } else if (item.getDownloadState() == FontBean.FONT_DOWNLOADED) {
                state = ResourceUtils.getString(R.string.font_state_use);
            } else if (item.getDownloadState() == FontBean.FONT_DOWNLOADING) {
                Integer percent = fragment.progress.get(item.getFileName() == null ? "" : item.getFileName());
                state = (percent == null ? 0 : percent) + "%";
            } else {
                state = ResourceUtils.getString(R.string.font_state_download);
            }
            holder.stateText.setText(state);
            holder.stateText.setSelected(item.getSelected());
            ViewExtensionsKt.onClick(holder.itemView, view -> {
                fragment.onFontClick(item);
                return Unit.INSTANCE;
            });
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final TextView stateText;

            public Holder(View view) {
                super(view);
                nameText = view.findViewById(R.id.tv_font_name);
                stateText = view.findViewById(R.id.tv_font_state);
            }
        }
    }
}
