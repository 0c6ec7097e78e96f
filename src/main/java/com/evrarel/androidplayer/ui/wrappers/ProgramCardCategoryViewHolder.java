/*
 * Shows a foldable category header: bind sets the title and a chevron from the model's folded
 * flag, and a tap flips that flag in ProgramsViewDatabase, then posts a ProgramsFoldingUpdateEvent
 * on the application event bus.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.ProgramsViewDatabase;
import com.evrarel.androidplayer.events.ProgramsFoldingUpdateEvent;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardCategoryModelView;

public class ProgramCardCategoryViewHolder extends ViewHolder<ProgramCardCategoryModelView> {

    @BindView(R.id.category_chevron)
    ImageView mChevronImageView;

    @BindView(R.id.category_title)
    TextView mLabel;

    View mView;

    ProgramCardCategoryModelView mCategory;

    public ProgramCardCategoryViewHolder(View view) {
        super(view);
        mView = view;
        ButterKnife.bind(this, view);

    }

    /**
     * Needs bind to have set mCategory first; the chevron is left as is here and changes only when
     * bind runs again with the new state.
     */
    @OnClick(R.id.category_view)
    public void  onClick() {

        Context context = mView.getContext();

        // change the database
        ProgramsViewDatabase programsViewDatabase = new ProgramsViewDatabase(context);
        // The write precedes the event post, so a listener that re-reads the database on that
        // event sees the toggled value.
        if (mCategory.isFolded()) {
            programsViewDatabase.saveAsUnFolded(mCategory.getId());
        }
        else {
            programsViewDatabase.saveAsFolded(mCategory.getId());
        }

        // then send the update event
        EvraRelApplication.getEventBus(context).post(new ProgramsFoldingUpdateEvent());
    }

    @Override
    public void bind(ProgramCardCategoryModelView category) {
        mLabel.setText(category.getTitle());
        mCategory = category;

        // Both branches set an image, so a reused holder never keeps the previous category's
        // chevron.
        if ((category.isFolded())) {
            mChevronImageView.setImageResource(R.drawable.chevron_right);
        }
        else {
            mChevronImageView.setImageResource(R.drawable.chevron_down);
        }
    }
}
