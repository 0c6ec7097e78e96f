/*
 * Connects a SearchFilterViewHolder to the views of its row. The constructor looks up seven
 * required ids in source and assigns each to a field after a type check. No click listeners are
 * attached here; the holder sets its own in bind. unbind nulls the fields and may run only once.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public class SearchFilterViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target makes a second unbind throw.
     */
    private SearchFilterViewHolder target;

    public SearchFilterViewHolder_ViewBinding(SearchFilterViewHolder target, View source) {
        this.target = target;

        // Throws if a view is missing or has the wrong class; the quoted text names the field in
        // that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvNbResults = Utils.findRequiredViewAsType(source, R.id.tv_nb_results, "field 'tvNbResults'", TextView.class);
        target.tvSorted = Utils.findRequiredViewAsType(source, R.id.tv_sorted, "field 'tvSorted'", Button.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", CustomFontTextView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", CustomFontTextView.class);
        // The two tab indicators are plain Views, so no type check is needed.
        target.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
        target.viewTab2 = Utils.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
    }

    @Override
    public void unbind() {
        SearchFilterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvNbResults = null;
        target.tvSorted = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.viewTab1 = null;
        target.viewTab2 = null;
    }
}
