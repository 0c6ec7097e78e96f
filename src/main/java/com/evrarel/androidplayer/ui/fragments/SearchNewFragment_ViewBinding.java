/*
 * Copies views found by id under a root view into a SearchNewFragment's fields, and clears those
 * fields again through Butterknife's Unbinder.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class SearchNewFragment_ViewBinding implements Unbinder {
    private SearchNewFragment target;

    public SearchNewFragment_ViewBinding(SearchNewFragment target, View source) {
        this.target = target;

        // Each lookup fails if its id is absent under source or the view has another type; the
        // quoted field name labels the error.
        target.navBarSubscribeButton = Utils.findRequiredViewAsType(source, R.id.button_subscribe, "field 'navBarSubscribeButton'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.details, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editTextSearch'", SearchView.class);
    }

    @Override
    public void unbind() {
        SearchNewFragment target = this.target;
        // A second call finds target already null and throws, so each binding unbinds once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.navBarSubscribeButton = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.editTextSearch = null;
    }
}
