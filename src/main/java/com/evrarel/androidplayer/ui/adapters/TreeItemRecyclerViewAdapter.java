/*
 * Shows a list of tree items. Each row has a background image, an optional tree image, an optional
 * element image and a text. Images are stored by drawable name and resolved to resource ids
 * through Resources.getIdentifier each time a row is bound. setData replaces the contents of the
 * list passed to the constructor in place, so that list must be mutable and is shared with the
 * caller.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.TreeItemModelView;

import java.util.List;

public class TreeItemRecyclerViewAdapter extends RecyclerView.Adapter<TreeItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's own list is kept here, and setData changes it.
     */
    private final List<TreeItemModelView> mValues;

    public TreeItemRecyclerViewAdapter(List<TreeItemModelView> items) {
        mValues = items;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.mView.getContext();
        Resources res = context.getResources();
        final String packageName = context.getPackageName();

        holder.mItem = mValues.get(position);

        // getIdentifier looks up a drawable by name in this app's package and returns 0 when no
        // drawable has that name.
        int id = res.getIdentifier(holder.mItem.getBackgroundImageName(), "drawable", packageName);
        holder.mBackgroundImageView.setImageResource(id);

        String imageName = holder.mItem.getImageName();
        // A null name clears the image, so a recycled holder does not keep the previous row's
        // picture.
        if (imageName != null) {
            id = res.getIdentifier(imageName, "drawable", packageName);
            holder.mTreeImageView.setImageResource(id);
        } else {
            holder.mTreeImageView.setImageDrawable(null);
        }

        imageName = holder.mItem.getElementImageName();
        if (imageName != null) {
            id = res.getIdentifier(imageName, "drawable", packageName);
            holder.mElementImageView.setImageResource(id);
        } else {
            holder.mElementImageView.setImageDrawable(null);
        }

        holder.mTextView.setText(holder.mItem.getText());
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_treeitem, parent, false);

        return new ViewHolder(view);
    }

    public void setData(List<TreeItemModelView> data) {
        // The list is emptied and refilled rather than replaced, because mValues is final.
        mValues.clear();
        mValues.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final ImageView mBackgroundImageView;
        public final ImageView mElementImageView;
        public final TextView mTextView;
        public final ImageView mTreeImageView;

        /**
         * The model last bound to this holder, set in onBindViewHolder.
         */
        public TreeItemModelView mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mTextView= view.findViewById(R.id.tree_text);
            mBackgroundImageView = view.findViewById(R.id.tree_background_image);
            mTreeImageView = view.findViewById(R.id.tree_image);
            mElementImageView = view.findViewById(R.id.tree_foreground_image);
        }

        @Override
        public String toString() {
            // Adds the row's text to the default description, which makes holders easy to tell
            // apart in logs.
            return super.toString() + " '" + mTextView.getText() + "'";
        }
    }
}
