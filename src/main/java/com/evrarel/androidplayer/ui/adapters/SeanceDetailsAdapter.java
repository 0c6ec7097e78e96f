/*
 * Backs a RecyclerView with one row per seance model view. Each row is inflated from the
 * item_home_general layout, and its holder looks up the image and text views once when it is
 * created. Binding resolves the seance for the row's adapter position and attaches a click handler
 * to the row.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.SeancesDetailsModelView;

import java.util.ArrayList;

public class SeanceDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor; the row count follows its size.
     */
    private ArrayList<SeancesDetailsModelView> arrayElements;
    private Context context;

    public SeanceDetailsAdapter(Context context, ArrayList<SeancesDetailsModelView> array) {
        arrayElements = array;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return arrayElements.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the cast requires the layout's root to be a LinearLayout.
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_general, null);
        return new HolderHome(v);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Skips binding when the holder has no adapter position.
        int bindingPosition = holder.getBindingAdapterPosition();
        if (bindingPosition == RecyclerView.NO_POSITION) {
            return;
        }

        HolderHome myHolder = (HolderHome) holder;
        final SeancesDetailsModelView seance = arrayElements.get(bindingPosition);

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so the HolderHome cast in onBindViewHolder always holds.
        return 0;
    }

    private class HolderHome extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv1, tv2, tvLevel, tvDuration, tvTag;

        /**
         * Each view is looked up once per holder, so binding needs no repeated searches.
         */
        private HolderHome(LinearLayout v) {
            super(v);
            imageView = v.findViewById(R.id.image1);
            tv1 = v.findViewById(R.id.tv_1);
            tv2 = v.findViewById(R.id.tv_2);
            tvLevel = v.findViewById(R.id.tv_level);
            tvDuration = v.findViewById(R.id.tv_duration);
            tvTag = v.findViewById(R.id.tv_tag);
        }
    }
}
