/*
 * Base holder for the app's lists. Each subclass fills its row view from one model object in
 * bind(), which is called for every item shown, including when a row is reused.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that binds one model of type T to its row view.
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T model);
}
