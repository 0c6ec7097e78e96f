/*
 * Builds the catalogue screen's content as one flat list that mixes category headers and program
 * cards, and hands it to the view. For each category from ProgramResources, a header model comes
 * first, followed by a card for each program in that category, so the view must tell rows apart by
 * type. onReady and all three refresh methods run the same full rebuild.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;
import android.content.res.Resources;

import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramCategory;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardCategoryModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardModelView;

import java.util.ArrayList;
import java.util.List;

public class ProgramsListPresenter {
    private static final String TAG = "ProgramsListPresenter";

    public ProgramsListPresenter(Context context) {
        // Resources are kept for the model-view constructors; the context itself is not stored.
        mResources = context.getResources();
        mBillingDatabase = new BillingDatabase(context);

    }
    // VIEW
    public interface ProgramsListPresenterView {
        void showListContent(ArrayList<Object> listContent);
    }
    private ProgramsListPresenterView mView;
    // RESOURCES
    private Resources mResources;
    // DATABASES
    private BillingDatabase mBillingDatabase;

    public void setView(ProgramsListPresenterView view) {
        mView = view;
    }

    public void onReady(Context context) {
        // called when context is ready
        getPrograms(context);
    }

    /**
     * Get all the programs with one request per program category
     */
    private void getPrograms(Context context) {
        List<ProgramCategory> programCategories = ProgramResources.getProgramCategories(context);
        // Typed as Object because headers and cards share one list. Example: two categories with 3
        // and 2 programs give 7 entries: header, 3 cards, header, 2 cards.
        ArrayList<Object> result = new ArrayList<>();
        int programCategoryCount = programCategories.size();
        for (int i = 0; i < programCategoryCount; i++) {
            ProgramCategory programCategory = programCategories.get(i);
            ArrayList<Program> programList = ProgramResources.getProgramsByCategory(context, programCategory.getIndex());
            result.add(createProgramCategory(programCategory));
            int programCount = programList.size();
            for (int j = 0; j < programCount; j++) {
                result.add(createProgramCard(programList.get(j)));
            }
        }
        // Without a view, the built list is discarded.
        if(mView != null) {
            mView.showListContent(result);
        }
    }

    /**
     * Each refresh re-reads every category rather than only the kind of program its name mentions.
     */
    public void refreshPrograms(Context context) {
        onReady(context);
    }

    public void refreshFreePrograms(Context context) {
        onReady(context);
    }

    public void refreshRecommendedPrograms(Context context) {
        onReady(context);
    }
    /****************************************************************************
     * CREATE PROGRAMS MODEL VIEWS
     */

    private ProgramCardModelView createProgramCard(Program program) {
        return new ProgramCardModelView(mResources, program);
    }

    private ProgramCardCategoryModelView createProgramCategory(ProgramCategory category) {
        return new ProgramCardCategoryModelView(mResources, category);
    }


}
