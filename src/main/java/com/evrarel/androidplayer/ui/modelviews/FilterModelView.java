package com.evrarel.androidplayer.ui.modelviews;

import java.util.ArrayList;

/**
 * A filter type together with its integer parameters.
 */
public class FilterModelView {

    public int filterType; // the type of filter
    public ArrayList<Integer> selectedIds; // the list of parameters that we should apply to the filter
    public String title;

    public FilterModelView(String title, ArrayList<Integer> selectedIds, int filterType) {
        this.title = title;
        // The list is stored as given, so changes made by the caller show through here.
        this.selectedIds = selectedIds;
        this.filterType = filterType;
    }
}
