/*
 * Finds the toolbar and level list of SelectYogaLevelActivity by id, stores them in its fields,
 * and nulls those fields again on unbind.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class SelectYogaLevelActivity_ViewBinding implements Unbinder {
    private SelectYogaLevelActivity target;

    public SelectYogaLevelActivity_ViewBinding(SelectYogaLevelActivity target) {
        // The views are taken from the activity's full window, which needs setContentView to have
        // run first.
        this(target, target.getWindow().getDecorView());
    }

    public SelectYogaLevelActivity_ViewBinding(SelectYogaLevelActivity target, View source) {
        this.target = target;

        // Throws with a message naming the target field if the view is missing or is not of the
        // expected class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.yogaLevelListView = Utils.findRequiredViewAsType(source, R.id.yoga_level_listview, "field 'yogaLevelListView'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectYogaLevelActivity target = this.target;
        // Guards against unbinding twice by throwing instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.yogaLevelListView = null;
    }
}
