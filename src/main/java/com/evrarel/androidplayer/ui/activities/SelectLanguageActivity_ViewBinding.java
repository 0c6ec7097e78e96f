/*
 * Looks up the two views of SelectLanguageActivity by id, assigns them to its annotated fields,
 * and sets those fields back to null on unbind.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
    private SelectLanguageActivity target;

    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target) {
        // Searches the whole window's decor view, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is absent or the view has another
        // type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.languagesListView = Utils.findRequiredViewAsType(source, R.id.languages_listview, "field 'languagesListView'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectLanguageActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.languagesListView = null;
    }
}
