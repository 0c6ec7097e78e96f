/*
 * Supplies the rows of a sort-option list and highlights the chosen option, which is kept in
 * SortDatabase so it persists between adapter instances. The row count comes from SortDatabase,
 * each label is looked up as a string resource by name, and onItemClick saves a new choice and
 * redraws.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.SortDatabase;

public class SortNewAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context context;
    private SortDatabase mSortDatabase;
    private int selectedSort;



    public SortNewAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mSortDatabase = new SortDatabase(context);

        // Starts from the stored selection so the highlight matches the last saved choice.
        selectedSort = mSortDatabase.getSelectedSort();
    }

    /**
     * Updates memory and storage together, then redraws so the old row loses its highlight.
     */
    public void onItemClick(int position) {
        selectedSort = position;
        mSortDatabase.setSelectedSort(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return SortDatabase.getSortOptionsCount();
    }

    @Override
    public Object getItem(int position) {

        // Labels are resolved by resource name at runtime; any position other than LEVEL or
        // DURATION falls back to the "recent" string.
        Resources res = context.getResources();
        String packageName = context.getPackageName();

        int id;
        if (position == SortDatabase.LEVEL) {
            id = res.getIdentifier("level", "string", packageName);
        } else if (position == SortDatabase.DURATION) {
            id = res.getIdentifier("duration", "string", packageName);
        } else {
            id = res.getIdentifier("recent", "string", packageName);
        }
        return res.getString(id);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each row reflects
        // the current selection.
        View view = mInflater.inflate(R.layout.list_item_filter, null);

        TextView tv_1 = view.findViewById(R.id.tv_1);
        tv_1.setText(getItem(position).toString());

        LinearLayout llBack = view.findViewById(R.id.ll_back);

        // The selected row gets white text on the blue background, and every other row gets the
        // normal text colour on the black border.
        if (position == selectedSort) {
            tv_1.setTextColor(ContextCompat.getColor(context, R.color.white));
            llBack.setBackgroundResource(R.drawable.corner_blue);
        } else {
            tv_1.setTextColor(ContextCompat.getColor(context, R.color.text));
            llBack.setBackgroundResource(R.drawable.corner_border_black);
        }

        return view;
    }



}
