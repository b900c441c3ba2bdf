/*
 * Binds each MessageBean to an inflated message row in a MultiType list: fills the title, content,
 * time and unread dot, and sends tap and long press to the listener. The view holder looks its
 * four views up once, and every later bind reuses them; one listener serves all rows.
 */
package messaging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.AnnounceBean;
import tech.quamerel.ipoetry.model.MessageBean;

/**
 * A message row: the announcement's title (or the message text), its content and time, and a dot
 * while it is unread. A tap opens it, a long press shows its options.
 */
public final class MessageBinder extends ItemViewBinder<MessageBean, MessageBinder.ViewHolder> {
    public final MessageActionListener listener;

    public MessageBinder(MessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.layout_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, MessageBean item) {
        AnnounceBean announce = item.getAnnounce();
        // With no announcement, or one without a title, the message text becomes the title;
        // content and time are then set to null so a recycled holder does not keep the previous
        // row's text.
        holder.title.setText(announce != null && announce.getTitle() != null ? announce.getTitle() : item.getMessage());
        holder.content.setText(announce == null ? null : announce.getContent());
        holder.time.setText(announce == null ? null : announce.getTimeString());
        // A null hasRead counts as unread; INVISIBLE keeps the dot's space, so the row's layout
        // does not shift when it is read.
        holder.unread.setVisibility(Boolean.TRUE.equals(item.getHasRead()) ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onMessageClick(item));
        holder.itemView.setOnLongClickListener(v -> {
            listener.showMessageOptions(item);
            return true;
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView content;
        public final TextView time;
        public final View unread;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_message_title);
            content = view.findViewById(R.id.tv_message_content);
            time = view.findViewById(R.id.tv_message_time);
            unread = view.findViewById(R.id.v_message_unread);
        }
    }
}
