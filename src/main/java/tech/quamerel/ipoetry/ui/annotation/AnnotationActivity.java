/*
 * Shows the poem passed in the intent: it finishes at once if none came, otherwise it fills the
 * title and then, through showText, the author line and three text sections, hiding a section's
 * label and body together when its text is null or blank. Closing overrides the transition, so the
 * page leaves without animation.
 */
package tech.quamerel.ipoetry.ui.annotation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.PoemBean;

import ui.base.BaseActivity;

/**
 * The notes of one poem, opened from the detail page with the poem under "annotation_data": its
 * title and author, then the notes (zhushi), the translation (yiwen) and the appreciation
 * (shangxi). A section the poem lacks is hidden.
 */
public final class AnnotationActivity extends BaseActivity {
    public PoemBean poemBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_annotation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poemBean = getIntent().getParcelableExtra("annotation_data");
        findViewById(R.id.iv_action_bar_back).setOnClickListener(v -> finish());
        // finish plus return keeps the code below from dereferencing a missing poem; the back
        // button was wired first.
        if (poemBean == null) {
            finish();
            return;
        }
        TextView titleText = findViewById(R.id.tv_annotation_title);
        titleText.setText(poemBean.getTitle() == null ? "" : poemBean.getTitle().trim());
        AuthorBean author = poemBean.getAuthor();
        // The author line has no label, so one view id serves as both label and text and is shown
        // or hidden with the same rule.
        showText(R.id.tv_annotation_author, R.id.tv_annotation_author, author == null ? null : author.getFrom());
        showText(R.id.tv_annotation_zhushi_label, R.id.tv_annotation_zhushi, poemBean.getZhushi());
        showText(R.id.tv_annotation_yiwen_label, R.id.tv_annotation_yiwen, poemBean.getYiwen());
        showText(R.id.tv_annotation_shangxi_label, R.id.tv_annotation_shangxi, poemBean.getShangxi());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void showText(int labelId, int textId, String text) {
        boolean empty = text == null || text.trim().length() == 0;
        findViewById(labelId).setVisibility(empty ? View.GONE : View.VISIBLE);
        TextView textView = findViewById(textId);
        textView.setVisibility(empty ? View.GONE : View.VISIBLE);
        textView.setText(empty ? "" : text.trim());
    }
}
