/*
 * Shows license entries, one name per row, and reports the tapped entry to an optional listener.
 * The list stays empty until setLicenses supplies entries.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.models.License;

import java.util.ArrayList;
import java.util.List;

public class LicensesAdapter extends RecyclerView.Adapter<LicensesAdapter.ViewHolder> {

    public void setOnLicenseClickListener(OnLicenseClickListener listener) {
        this.mListener = listener;
    }

    public interface OnLicenseClickListener {
        void onLicenseClick(License item);
    }

    /**
     * Null until setLicenses runs; getItemCount treats null as zero rows, so binding never reads
     * it before then.
     */
    private List<License> mValues;
    private OnLicenseClickListener mListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_license_item, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The click handler captures this entry and reads mListener at tap time, so a listener set
        // after binding still receives taps.
        final License item = mValues.get(position);

        holder.mText.setText(item.getNameRes());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLicenseClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues == null ? 0 : mValues.size();
    }

    public void setLicenses(List<License> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; a null
        // argument throws.
        mValues = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.name)
        public TextView mText;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills mText from the view through its annotation before any bind uses it.
            ButterKnife.bind(this, view);
        }

        @NonNull
        @Override
        public String toString() {
            // Appends the row's current text, for debug output.
            return super.toString() + " '" + mText.getText() + "'";
        }
    }
}
