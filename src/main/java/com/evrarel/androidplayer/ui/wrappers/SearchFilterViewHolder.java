/*
 * Builds the header row of the search list. It shows a title, two tabs that mirror the fragment's
 * isCours flag, a sort button, and a horizontal strip of filter chips. Each bind reads the sort
 * choice and the selected ids for duration, levels, styles, teachers and goals from their
 * databases. It builds one chip per filter in that fixed order and adds a trailing clear item. Tab
 * taps change isCours and call reloadSearch. The sort button and the chips start activities
 * through the fragment with SHOW_SORT or SHOW_FILTERS. Clear wipes all search filters, rebuilds
 * the chips and posts a SearchUpdateEvent.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.DurationDatabase;
import com.evrarel.androidplayer.databases.GoalsDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databases.SessionsDatabase;
import com.evrarel.androidplayer.databases.SortDatabase;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databases.TeachersDatabase;
import com.evrarel.androidplayer.events.SearchUpdateEvent;
import com.evrarel.androidplayer.ui.activities.FiltersNewActivity;
import com.evrarel.androidplayer.ui.activities.SortNewActivity;
import com.evrarel.androidplayer.ui.adapters.FiltersNewAdapter;
import com.evrarel.androidplayer.ui.adapters.SearchNewAdapter;
import com.evrarel.androidplayer.ui.fragments.SearchNewFragment;
import com.evrarel.androidplayer.ui.modelviews.FilterModelView;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardCategoryModelView;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFilterViewHolder extends ViewHolder<ProgramCardCategoryModelView> {
    private static final String TAG = "SearchFilterViewHolder";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_nb_results)
    TextView tvNbResults;
    @BindView(R.id.tv_sorted)
    Button tvSorted;
    @BindView(R.id.tv_tab1)
    CustomFontTextView tvTab1;
    @BindView(R.id.tv_tab2)
    CustomFontTextView tvTab2;
    @BindView(R.id.view_tab1)
    View viewTab1;
    @BindView(R.id.view_tab2)
    View viewTab2;

    ProgramCardCategoryModelView mCategory;
    View mView;
    /**
     * The application's bus; only the clear-filters action posts to it.
     */
    private final EventBus mEventBus;
    /**
     * Gives access to searchNewFragment, whose isCours flag, reloadSearch and
     * startActivityForResult the tabs, sort button and chips all use.
     */
    private SearchNewAdapter searchNewAdapter;

    public SearchFilterViewHolder(SearchNewAdapter searchNewAdapter, View v) {
        super(v);
        this.searchNewAdapter = searchNewAdapter;
        this.mView = v;
        ButterKnife.bind(this, mView);
        mEventBus = EvraRelApplication.getEventBus(v.getContext());
    }

    /**
     * Copies each database's selected ids into a new ArrayList<Integer> for its FilterModelView.
     * For example, two selected levels give the Levels chip a count of 2. The order of adds fixes
     * the chip order, and the clear item always comes last.
     */
    private void loadFilters() {
        ArrayList<FilterModelView> items = new ArrayList<>();

        DurationDatabase d = new DurationDatabase(mView.getContext());
        List<Integer> durationArray = d.getSelectedDurations();
        ArrayList<Integer> a = new ArrayList<>();
        for (int i = 0; i < durationArray.size(); i++) {
            int j = durationArray.get(i);
            a.add(j);
        }
        items.add(new FilterModelView(mView.getContext().getText(R.string.Duration).toString(), a, FiltersNewAdapter.FILTER_DURATION));

        LevelsDatabase l = new LevelsDatabase(mView.getContext());
        List<Integer> levelArray = l.getSelectedLevelIds();
        a = new ArrayList<>();
        for (int i = 0; i < levelArray.size(); i++) {
            int j = levelArray.get(i);
            a.add(j);
        }
        items.add(new FilterModelView(mView.getContext().getText(R.string.Levels).toString(), a, FiltersNewAdapter.FILTER_LEVELS));

        StylesDatabase st = new StylesDatabase(mView.getContext());
        List<Integer> stylesArray = st.getSelectedStyleIds();
        a = new ArrayList<>();
        for (int i = 0; i < stylesArray.size(); i++) {
            int j = stylesArray.get(i);
            a.add(j);
        }
        items.add(new FilterModelView(mView.getContext().getText(R.string.Styles).toString(), a, FiltersNewAdapter.FILTER_STYLES));

        TeachersDatabase te = new TeachersDatabase(mView.getContext());
        List<Integer> teachersArray = te.getSelectedTeacherIds();
        a = new ArrayList<>();
        for (int i = 0; i < teachersArray.size(); i++) {
            int j = teachersArray.get(i);
            a.add(j);
        }
        items.add(new FilterModelView(mView.getContext().getText(R.string.Teachers).toString(), a, FiltersNewAdapter.FILTER_TEACHERS));

        GoalsDatabase g = new GoalsDatabase(mView.getContext());
        List<Integer> goalsArray = g.getSelectedGoalIds();
        a = new ArrayList<>();
        for (int i = 0; i < goalsArray.size(); i++) {
            int j = goalsArray.get(i);
            a.add(j);
        }
        items.add(new FilterModelView(mView.getContext().getText(R.string.Goals).toString(), a, FiltersNewAdapter.FILTER_GOALS));

        // A fresh adapter and layout manager replace the previous ones on each call. This is how
        // the clear action's call redraws the whole strip from storage.
        FiltersAdapter filtersAdapter = new FiltersAdapter(mView.getContext(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filtersAdapter);
    }

    /**
     * Only RECENT, DURATION and LEVEL set a label; any other value leaves the button text as it
     * was, which on a reused holder may be an earlier label.
     */
    private void loadSort() {
        SortDatabase s = new SortDatabase(mView.getContext());
        int selectedSort = s.getSelectedSort();
        if (selectedSort == SortDatabase.RECENT) {
            tvSorted.setText(R.string.recent);
        } else if (selectedSort == SortDatabase.DURATION) {
            tvSorted.setText(R.string.duration);
        } else if (selectedSort == SortDatabase.LEVEL) {
            tvSorted.setText(R.string.level);
        }
    }

    @Override
    public void bind(ProgramCardCategoryModelView category) {
        mCategory = category;

        tvNbResults.setText(category.getTitle());

        // The selected tab gets font style 3, the text color and a visible indicator; the other
        // gets style 0, light_text and an invisible one. Both are set every time because the
        // holder is reused.
        if (searchNewAdapter.searchNewFragment.isCours) {
            tvTab1.applyCustomFont(mView.getContext(), 3);
            tvTab1.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.text));
            viewTab1.setVisibility(View.VISIBLE);

            tvTab2.applyCustomFont(mView.getContext(), 0);
            tvTab2.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.light_text));
            viewTab2.setVisibility(View.INVISIBLE);
        } else {
            tvTab1.applyCustomFont(mView.getContext(), 0);
            tvTab1.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.light_text));
            viewTab1.setVisibility(View.INVISIBLE);

            tvTab2.applyCustomFont(mView.getContext(), 3);
            tvTab2.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.text));
            viewTab2.setVisibility(View.VISIBLE);
        }

        // The listener only sets the flag and asks the fragment to reload; the tab styling above
        // changes only when bind runs again.
        tvTab1.setOnClickListener(view -> {
            searchNewAdapter.searchNewFragment.isCours = true;
            searchNewAdapter.searchNewFragment.reloadSearch();
        });

        tvTab2.setOnClickListener(view -> {
            searchNewAdapter.searchNewFragment.isCours = false;
            searchNewAdapter.searchNewFragment.reloadSearch();
        });

        tvSorted.setOnClickListener(view -> {
            Intent intent = new Intent(searchNewAdapter.searchNewFragment.getContext(), SortNewActivity.class);
            // The fragment starts the activity so it receives the result for request code SHOW_SORT.
            searchNewAdapter.searchNewFragment.startActivityForResult(intent, SearchNewFragment.SHOW_SORT);
        });

        // Filters and sort are reread from their databases on every bind, so changes made in the
        // filter or sort screens appear once the row is rebound.
        loadFilters();
        loadSort();
    }

    /**
     * Shows one item per FilterModelView plus a trailing clear item. View type 0 is a filter chip
     * and 1 is the clear item: with five filters the count is 6, and position 5 is the clear item.
     */
    private class FiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private ArrayList<FilterModelView> arrayElements;

        public FiltersAdapter(Context context, ArrayList<FilterModelView> arrayElements) {
            this.arrayElements = arrayElements;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return arrayElements.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if ((position == arrayElements.size())) {
                return 1;
            }

            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Uses the holder's own binding position and skips binding when it has none
            // (NO_POSITION).
            final int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (holder.getItemViewType() == 0) {
                final HolderFilter holderFilter = (HolderFilter) holder;
                final FilterModelView filterModelView = arrayElements.get(adapterPosition);
                holderFilter.tv1.setText(filterModelView.title);
                // A filter with any selection shows white text on corner_black and a badge with
                // the count. An empty one uses the text color on a bordered background and hides
                // the badge with GONE, so it takes no space.
                if (filterModelView.selectedIds.size() > 0) {
                    holderFilter.tv1.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.white));
                    holderFilter.llBack.setBackgroundResource(R.drawable.corner_black);
                    holderFilter.tv2.setVisibility(View.VISIBLE);
                    holderFilter.tv2.setText(String.valueOf(filterModelView.selectedIds.size()));
                } else {
                    holderFilter.tv1.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.text));
                    holderFilter.llBack.setBackgroundResource(R.drawable.corner_border_black);
                    holderFilter.tv2.setVisibility(View.GONE);
                }

                // The extras tell FiltersNewActivity which filter type to edit, what title to
                // show, and that it was opened from search.
                holderFilter.itemView.setOnClickListener(view -> {
                    Intent i = new Intent(mView.getContext(), FiltersNewActivity.class);
                    i.putExtra(FiltersNewActivity.KEY_TYPE_FILTER, filterModelView.filterType);
                    i.putExtra(FiltersNewActivity.KEY_FILTER_NAME, filterModelView.title);
                    i.putExtra(FiltersNewActivity.KEY_IS_SEARCH, true);
                    // Request code SHOW_FILTERS lets the fragment tell filter results apart from sort
                    // results.
                    searchNewAdapter.searchNewFragment.startActivityForResult(i, SearchNewFragment.SHOW_FILTERS);
                });
            } else {
                final HolderClearFilter holderClearFilter = (HolderClearFilter) holder;
                // OR keeps the existing paint flags and adds the underline.
                holderClearFilter.tv1.setPaintFlags(holderClearFilter.tv1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holderClearFilter.tv1.setOnClickListener(view -> {
                    // Order matters: clear storage first, so loadFilters rebuilds the strip from
                    // empty selections before subscribers are told to refresh.
                    SessionsDatabase.clearAllSearchFilters(mView.getContext());
                    loadFilters();
                    // Post an update event to refresh the search results for subscribers
                    mEventBus.post(new SearchUpdateEvent());
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Both layouts are inflated with a null parent, so the root's XML layout_ attributes
            // are not applied. The cast requires each layout's root to be a LinearLayout.
            if (type == 0) {
                LinearLayout holder = (LinearLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_filter, null);

                return new HolderFilter(holder);
            } else {
                LinearLayout holder = (LinearLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_clear_filter, null);

                return new HolderClearFilter(holder);
            }
        }

        /**
         * Looks up the clear label once, when the holder is created.
         */
        private class HolderClearFilter extends RecyclerView.ViewHolder {
            TextView tv1;

            private HolderClearFilter(LinearLayout itemView) {
                super(itemView);

                tv1 = itemView.findViewById(R.id.tv_1);
            }
        }

        /**
         * Caches the chip background, its title, and the count badge.
         */
        private class HolderFilter extends RecyclerView.ViewHolder {
            LinearLayout llBack;
            TextView tv1;
            TextView tv2;

            private HolderFilter(LinearLayout itemView) {
                super(itemView);

                llBack = itemView.findViewById(R.id.ll_back);
                tv1 = itemView.findViewById(R.id.tv_1);
                tv2 = itemView.findViewById(R.id.tv_2);
            }
        }
    }
}
