/*
 * A single poem page. It inflates its layout and binds a PoemBean's title, content, author origin,
 * featured mark and collections. Text is sized from the saved font-size preference and set in
 * FontManager's typeface. Clicks from the handle bar and collection row arrive through the two
 * listener interfaces it implements and are passed on to a PoemClickListener, or dropped when none
 * is set. The meta-row tap reads the bound bean's author, so a bean is expected to be set before
 * that row can be tapped.
 */
package app.poem.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import app.common.FontManager;
import kotlin.Unit;
import app.flow.ViewExtensionsKt;
import kotlin.text.StringsKt;
import util.DensityUtils;
import util.PreferenceManager;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.author.AuthorActivity;
import tech.quamerel.ipoetry.ui.collection.CollectionGroupView;
import tech.quamerel.ipoetry.ui.main.HandleView;
import tech.quamerel.ipoetry.ui.main.PageScrollView;

public final class PoemItemView extends ConstraintLayout implements HandleView.OnActionClickListener, CollectionGroupView.CollectionClickListener {

    /**
     * The bean last passed to setPoemBean; the meta-row tap and onCollectionClick read it.
     */
    public PoemBean poemBean;

    /**
     * Receives every forwarded action; while it is null, those actions are ignored.
     */
    public PoemClickListener poemClickListener;

    public PageScrollView scrollView;

    public ImageView coverView;

    public TextView titleView;

    public TextView metaView;

    public LinearLayout metaLayout;

    public LinearLayout authorLayout;

    public TextView essentialView;

    public TextView contentView;

    public HandleView handleView;

    public CollectionGroupView collectionView;

    public PoemItemView(Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.layout_poem_layout, this);
        // Touches go to one child at a time rather than being split across children.
        setMotionEventSplittingEnabled(false);
        this.scrollView = (PageScrollView) findViewById(R.id.sv_page_item);
        this.coverView = (ImageView) findViewById(R.id.iv_item_cover);
        this.titleView = (TextView) findViewById(R.id.tv_item_title);
        this.metaView = (TextView) findViewById(R.id.tv_item_meta);
        this.metaLayout = (LinearLayout) findViewById(R.id.ll_item_meta);
        this.authorLayout = (LinearLayout) findViewById(R.id.ll_item_author);
        this.essentialView = (TextView) findViewById(R.id.tv_poem_essential);
        this.contentView = (TextView) findViewById(R.id.tv_item_content);
        this.handleView = (HandleView) findViewById(R.id.v_item_handle_container);
        this.collectionView = (CollectionGroupView) findViewById(R.id.v_item_collection);
        // This view takes the handle and collection clicks so that it can forward them to
        // poemClickListener.
        this.handleView.setClickListener(this);
        this.collectionView.setClickListener(this);
        // Adds 13dp of extra space between lines while keeping the spacing multiplier at 1.
        this.contentView.setLineSpacing(DensityUtils.dpToPx(13.0f), 1.0f);
        // the cover only swallows clicks
        ViewExtensionsKt.onClick(this.coverView, view -> Unit.INSTANCE);
        // tapping the meta row opens the author page
        ViewExtensionsKt.expandedClick(this.metaLayout, DensityUtils.dpToPx(10.0f), view -> {
            PoemBean bean = this.poemBean;
            AuthorBean author = bean.getAuthor();
            Intent intent = new Intent(context, AuthorActivity.class);
            // The author is passed under "author_data", with view_type 0.
            intent.putExtra("author_data", author);
            intent.putExtra("view_type", 0);
            context.startActivity(intent);
            return Unit.INSTANCE;
        });
        // Typeface and sizes are applied once here; later preference changes take effect only
        // through applyTypeface and updateTextSizes.
        updateTypeface();
        updateTextSize();
    }

    public final void setPoemBean(PoemBean poemBean) {
        AuthorBean author;
        this.poemBean = poemBean;
        // The cover is hidden (GONE) for every bean.
        this.coverView.setVisibility(8);
        String genre = poemBean.getGenre();
        if (genre != null) {
            // String switch on the genre: hashCode picks the case and equals confirms it. "shi"
            // centres the title, meta row, content and collection row. "ci" and "wen" centre only
            // the title and meta row. Any other or null genre aligns all of them to the start
            // (text start alignment and START|CENTER_VERTICAL gravity).
            switch (genre.hashCode()) {
                case 3174:
                    if (genre.equals("ci")) {
                        this.titleView.setTextAlignment(4);
                        this.metaLayout.setGravity(17);
                    } else {
                        this.titleView.setTextAlignment(2);
                        this.metaLayout.setGravity(8388627);
                    }
                    this.contentView.setTextAlignment(2);
                    this.collectionView.setAlignmentCenter(false);
                    break;
                case 113844:
                    if (genre.equals("shi")) {
                        this.titleView.setTextAlignment(4);
                        this.metaLayout.setGravity(17);
                        this.contentView.setTextAlignment(4);
                        this.collectionView.setAlignmentCenter(true);
                        break;
                    } else {
                        this.titleView.setTextAlignment(2);
                        this.metaLayout.setGravity(8388627);
                        this.contentView.setTextAlignment(2);
                        this.collectionView.setAlignmentCenter(false);
                        break;
                    }
                case 117600:
                    if (genre.equals("wen")) {
                        this.titleView.setTextAlignment(4);
                        this.metaLayout.setGravity(17);
                    } else {
                        this.titleView.setTextAlignment(2);
                        this.metaLayout.setGravity(8388627);
                    }
                    this.contentView.setTextAlignment(2);
                    this.collectionView.setAlignmentCenter(false);
                    break;
                default:
                    this.titleView.setTextAlignment(2);
                    this.metaLayout.setGravity(8388627);
                    this.contentView.setTextAlignment(2);
                    this.collectionView.setAlignmentCenter(false);
                    break;
            }
        } else {
            this.titleView.setTextAlignment(2);
            this.metaLayout.setGravity(8388627);
            this.contentView.setTextAlignment(2);
            this.collectionView.setAlignmentCenter(false);
        }
        PoemBean poemBean2 = this.poemBean;
        // The origin is null when the bean or its author is missing.
        String from = (poemBean2 == null || (author = poemBean2.getAuthor()) == null) ? null : author.getFrom();
        PoemBean poemBean3 = this.poemBean;
        // the meta row is hidden when there is neither an origin nor a featured mark
        if ((from == null || from.length() == 0) && !(poemBean3 == null ? false : Objects.equals(poemBean3.getFeatured(), Boolean.TRUE))) {
            this.metaLayout.setVisibility(8);
        } else {
            this.metaLayout.setVisibility(0);
            PoemBean poemBean5 = this.poemBean;
            String from2 = (poemBean5 == null || (author = poemBean5.getAuthor()) == null) ? null : author.getFrom();
            if (from2 == null || from2.length() == 0) {
                this.authorLayout.setVisibility(8);
            } else {
                this.authorLayout.setVisibility(0);
                TextView textView2 = this.metaView;
                PoemBean poemBean6 = this.poemBean;
                AuthorBean author2 = poemBean6.getAuthor();
                String from3 = author2.getFrom();
                textView2.setText(from3);
            }
            PoemBean poemBean7 = this.poemBean;
            if (poemBean7 == null ? false : Objects.equals(poemBean7.getFeatured(), Boolean.TRUE)) {
                this.essentialView.setVisibility(0);
            } else {
                this.essentialView.setVisibility(8);
            }
        }
        // A null title is shown as empty, and the title is trimmed before its length decides the
        // size.
        String title = poemBean.getTitle();
        if (title == null) {
            title = "";
        }
        String trimmedTitle = StringsKt.trim((CharSequence) title).toString();
        int length = trimmedTitle.length();
        // longer titles get a smaller font
        int sizeReduction = (13 <= length && length < 18) ? 2 : length > 18 ? 4 : 0;
        // "large" and "small" pick 28 and 20 as the base; any other or missing value uses 24. Unit
        // 1 means sp.
        String fontSize = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_SIZE");
        if (Objects.equals(fontSize, "large")) {
            this.titleView.setTextSize(1, 28 - sizeReduction);
        } else if (Objects.equals(fontSize, "small")) {
            this.titleView.setTextSize(1, 20 - sizeReduction);
        } else {
            this.titleView.setTextSize(1, 24 - sizeReduction);
        }
        this.titleView.setText(trimmedTitle);
        TextView textView = this.contentView;
        String content = poemBean.getContent();
        if (content == null) {
            content = "";
        }
        // Content is trimmed and shown as empty when null.
        textView.setText(StringsKt.trim((CharSequence) content).toString());
        CollectionGroupView collectionGroupView = this.collectionView;
        PoemBean poemBean4 = this.poemBean;
        // A null collection list is passed through when no bean is stored.
        collectionGroupView.setCollections(poemBean4 == null ? null : poemBean4.getCollections());
        this.handleView.setPoemBean(this.poemBean);
    }

    public final void setPoemClickListener(PoemClickListener listener) {
        this.poemClickListener = listener;
    }

    /**
     * The same scroll host drives both the scroll view and the handle view.
     */
    public final void setScrollListener(ScrollHost listener) {
        this.scrollView.setScrollListener(listener);
        this.handleView.setScrollListener(listener);
    }

    /**
     * Sizes title, meta and content from the preference. The title reduction is taken from the
     * text currently shown, so after setPoemBean it matches the trimmed title, while before any
     * bean it uses the layout's own title text.
     */
    public final void updateTextSize() {
        CharSequence text = this.titleView.getText();
        boolean mediumTitle = true;
        int sizeReduction = 0;
        if (13 > text.length() || text.length() >= 18) {
            mediumTitle = false;
        }
        if (mediumTitle) {
            sizeReduction = 2;
        } else if (text.length() > 18) {
            sizeReduction = 4;
        }
        String fontSize = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_SIZE");
        // Meta and content sizes are 15/18sp for large, 12/14sp for small and 14/16sp otherwise;
        // setPoemBean sets only the title size.
        if (Objects.equals(fontSize, "large")) {
            this.titleView.setTextSize(1, 28 - sizeReduction);
            this.metaView.setTextSize(1, 15.0f);
            this.contentView.setTextSize(1, 18.0f);
        } else if (Objects.equals(fontSize, "small")) {
            this.titleView.setTextSize(1, 20 - sizeReduction);
            this.metaView.setTextSize(1, 12.0f);
            this.contentView.setTextSize(1, 14.0f);
        } else {
            this.titleView.setTextSize(1, 24 - sizeReduction);
            this.metaView.setTextSize(1, 14.0f);
            this.contentView.setTextSize(1, 16.0f);
        }
    }

    // updateTypeface and updateTextSize under the names the page container calls.
    public final void applyTypeface() {
        updateTypeface();
    }

    public final void updateTextSizes() {
        updateTextSize();
    }

    /**
     * One typeface goes to the title, meta and content views; the featured mark is left as it is.
     */
    public final void updateTypeface() {
        Typeface typeface = FontManager.Companion.getInstance().getTypeface();
        this.titleView.setTypeface(typeface);
        this.metaView.setTypeface(typeface);
        this.contentView.setTypeface(typeface);
    }

    /**
     * The annotation button maps to onPoemComment.
     */
    @Override // tech.quamerel.ipoetry.ui.main.HandleView.OnActionClickListener
    public final void onAnnotationClick(PoemBean poemBean) {
        PoemClickListener poemClickListener = this.poemClickListener;
        if (poemClickListener == null) {
            return;
        }
        poemClickListener.onPoemComment(poemBean);
    }

    /**
     * Passes the stored bean, not one from the click, together with the chosen collection.
     */
    @Override // tech.quamerel.ipoetry.ui.collection.CollectionGroupView.CollectionClickListener
    public final void onCollectionClick(CollectionBean collectionBean) {
        PoemClickListener poemClickListener = this.poemClickListener;
        if (poemClickListener == null) {
            return;
        }
        poemClickListener.onPoemAddToCollection(this.poemBean, collectionBean);
    }

    /**
     * The collect button maps to onPoemLike.
     */
    @Override // tech.quamerel.ipoetry.ui.main.HandleView.OnActionClickListener
    public final void onCollectClick(PoemBean poemBean) {
        PoemClickListener poemClickListener = this.poemClickListener;
        if (poemClickListener == null) {
            return;
        }
        poemClickListener.onPoemLike(poemBean);
    }

    /**
     * The explore button maps to onPoemCollapse.
     */
    @Override // tech.quamerel.ipoetry.ui.main.HandleView.OnActionClickListener
    public final void onExploreClick() {
        PoemClickListener poemClickListener = this.poemClickListener;
        if (poemClickListener == null) {
            return;
        }
        poemClickListener.onPoemCollapse();
    }

    /**
     * The more button maps to onPoemCopy.
     */
    @Override // tech.quamerel.ipoetry.ui.main.HandleView.OnActionClickListener
    public final void onMoreClick(PoemBean poemBean) {
        PoemClickListener poemClickListener = this.poemClickListener;
        if (poemClickListener == null) {
            return;
        }
        poemClickListener.onPoemCopy(poemBean);
    }

    /**
     * The share button maps to onPoemShare.
     */
    @Override // tech.quamerel.ipoetry.ui.main.HandleView.OnActionClickListener
    public final void onShareClick(PoemBean poemBean) {
        PoemClickListener poemClickListener = this.poemClickListener;
        if (poemClickListener == null) {
            return;
        }
        poemClickListener.onPoemShare(poemBean);
    }
}
