/*
 * Plain RecyclerView holder whose onUnbind hook does nothing here; subclasses can override it.
 */
package app.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);

    }

    public void onUnbind() {

    }

}
