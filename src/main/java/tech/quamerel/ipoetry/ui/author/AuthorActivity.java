/*
 * Shows an author's or a collection's works in two tabs, chosen by the "view_type" intent extra,
 * and sets the title bar from the bean's name. The two tab fragments share one container and are
 * found again by the tags "author_works" and "author_quotes" after recreation, so each is added at
 * most once and after that only hidden or shown. onCreate restores the saved tab index and calls
 * showWorks or showQuotes. onTabSelected later swaps the two and carries the vertical scroll
 * offset across so both lists stay at the same position. The activity registers itself as each
 * fragment's listener, so tab changes come back through onTabSelected.
 */
package tech.quamerel.ipoetry.ui.author;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.author.AuthorTabListener;
import app.author.QuoteWorksFragment;
import app.author.WorksFragment;

import app.flow.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ui.base.BaseActivity;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.CollectionBean;

public final class AuthorActivity extends BaseActivity implements AuthorTabListener {

    public static final Companion companion = new Companion();
    /**
     * 0 means the intent carried an author under "author_data"; any other value means a collection
     * under "collection_data".
     */
    public int viewType;
    /**
     * Selected tab: 0 is the works fragment and any other value is the quotes fragment. It is
     * saved under "index" so a recreated activity reopens the same tab.
     */
    public int currentIndex;
    public AuthorBean author;
    public CollectionBean collection;
    public WorksFragment worksFragment;
    public QuoteWorksFragment quotesFragment;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_author;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where a nonzero value makes the activity open the quotes tab
        // instead of works.
        outState.putInt("index", currentIndex);
    }

    @Override
    public final void onTabSelected(int index) {
        // Reselecting the current tab does nothing, so no fragment transaction or scroll happens.
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;
        // Carry the scroll offset over to the fragment being shown
        Integer offset = null;
        int offsetValue;
        // Leaving works for quotes: the offset is read from the works fragment before it is
        // hidden.
        if (index != 0) {
            final WorksFragment works = worksFragment;
            if (works != null) {
                offset = works.scrollOffset;
            }
            showQuotes();
            if (offset != null) {
                offsetValue = offset;
                final QuoteWorksFragment quotes = quotesFragment;
                if (quotes != null) {
                    final RecyclerView poemRecycler = quotes.poemRecycler;
                    if (poemRecycler != null) {
                        // Scrolls by the gap rather than to an absolute position: with works at
                        // 300 and quotes at 120, the quote list moves by 180 so it also ends at
                        // 300. This is skipped when the source fragment, the target fragment or
                        // its list is not there.
                        poemRecycler.scrollBy(0, offsetValue - quotes.scrollOffset);
                    }
                }
            }
        } else {
            // The mirror case for tab 0, which reads the quotes offset and aligns the works list
            // to it.
            final QuoteWorksFragment quotes = quotesFragment;
            if (quotes != null) {
                offset = quotes.scrollOffset;
            }
            showWorks();
            if (offset != null) {
                offsetValue = offset;
                final WorksFragment works = worksFragment;
                if (works != null) {
                    final RecyclerView poemRecycler = works.poemRecycler;
                    if (poemRecycler != null) {
                        poemRecycler.scrollBy(0, offsetValue - works.scrollOffset);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Falls back to an empty title when the intent carries no bean or the bean has no name.
        String name = "";
        TextView textView = null;

        super.onCreate(savedInstanceState);
        viewType = this.getIntent().getIntExtra("view_type", 0);
        if (viewType == 0) {
            author = this.getIntent().getParcelableExtra("author_data");
            if (author != null) {
                // handleData runs on the bean here, before showWorks or showQuotes put the bean
                // into any fragment's arguments.
                author.handleData();
            }
            textView = findViewById(R.id.tv_action_bar_title);
            AuthorBean bean = author;
            if (bean != null) {
                name = bean.getName();
                if (name == null) {
                    name = "";
                }
            }
        } else {
            collection = this.getIntent().getParcelableExtra("collection_data");
            if (collection != null) {
                collection.handleData();
            }
            textView = findViewById(R.id.tv_action_bar_title);
            CollectionBean bean = collection;
            if (bean != null) {
                name = bean.getName();
                if (name == null) {
                    name = "";
                }
            }
        }
        textView.setText(name);

        View backView = findViewById(R.id.iv_action_bar_back);
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById<ImageView>(R.id.iv_action_bar_back)");
        // Wraps finish in a Kotlin Function1 so the back button can use the shared onClick
        // extension.
        final class BackClickListener extends Lambda implements Function1 {
            @Override
            public final Object invoke(final Object o) {
                final View it = (View) o;
                AuthorActivity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickListener() {
                super(1);
            }
        }
        ViewExtensionsKt.onClick(backView, new BackClickListener());

        // After recreation the fragment manager has already restored the fragments, so they are
        // found by tag rather than created again. The listener is set again here because the
        // fragment objects are new.
        worksFragment = (WorksFragment) getSupportFragmentManager().findFragmentByTag("author_works");
        if (worksFragment != null) {
            worksFragment.listener = this;
        }
        quotesFragment = (QuoteWorksFragment) getSupportFragmentManager().findFragmentByTag("author_quotes");
        if (quotesFragment != null) {
            quotesFragment.listener = this;
        }

        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index");
        }
        // Runs on every creation, including first start, where currentIndex is still 0 and the
        // works tab opens.
        if (currentIndex == 0) {
            showWorks();
        } else {
            showQuotes();
        }
    }

    /**
     * Hides the quotes fragment if one exists, adds the works fragment under "author_works" on
     * first use, and shows it. Each step is committed as its own transaction.
     */
    public final void showWorks() {
        if (quotesFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            QuoteWorksFragment fragment = quotesFragment;
            Intrinsics.checkNotNull(fragment);
            transaction.hide(fragment);
            transaction.commit();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (worksFragment == null) {
            worksFragment = new WorksFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("view_type", viewType);
            // The bundle key follows viewType: "author" with the AuthorBean for 0, otherwise
            // "collection" with the CollectionBean.
            bundle.putParcelable(viewType == 0 ? "author" : "collection", viewType == 0 ? author : collection);
            Fragment fragment = worksFragment;
            Intrinsics.checkNotNull(fragment);
            fragment.setArguments(bundle);
            // Set before the add so the new fragment can call back into onTabSelected.
            worksFragment.listener = this;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction addTransaction = manager.beginTransaction();
            WorksFragment fragment2 = worksFragment;
            Intrinsics.checkNotNull(fragment2);
            addTransaction.add(R.id.fragment_container, fragment2, "author_works");
            addTransaction.commit();
        }
        WorksFragment fragment = worksFragment;
        Intrinsics.checkNotNull(fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Same steps as showWorks with the roles swapped, adding the quotes fragment under
     * "author_quotes" and hiding the works fragment.
     */
    public final void showQuotes() {
        if (worksFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            WorksFragment fragment = worksFragment;
            Intrinsics.checkNotNull(fragment);
            transaction.hide(fragment);
            transaction.commit();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (quotesFragment == null) {
            quotesFragment = new QuoteWorksFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("view_type", viewType);
            bundle.putParcelable(viewType == 0 ? "author" : "collection", viewType == 0 ? author : collection);
            Fragment fragment = quotesFragment;
            Intrinsics.checkNotNull(fragment);
            fragment.setArguments(bundle);
            quotesFragment.listener = this;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction addTransaction = manager.beginTransaction();
            QuoteWorksFragment fragment2 = quotesFragment;
            Intrinsics.checkNotNull(fragment2);
            addTransaction.add(R.id.fragment_container, fragment2, "author_quotes");
            addTransaction.commit();
        }
        QuoteWorksFragment fragment = quotesFragment;
        Intrinsics.checkNotNull(fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    public static final class Companion {
    }
}
