/*
 * Shows one category of filter choices (levels, styles, teachers, goals or duration) as toggleable
 * rows followed by a single clear row, and keeps the list of selected ids. The constructor loads
 * every category from its database but keeps only the map for the requested type. It then takes
 * the starting selection from that database in search mode, or from the caller otherwise. Row
 * positions map to ids by walking the sorted keys, so position 0 is the smallest id. onItemClick
 * updates the selection, saves it to the local database in search mode or to remote settings
 * otherwise, and redraws.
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
import com.evrarel.androidplayer.databases.DurationDatabase;
import com.evrarel.androidplayer.databases.GoalsDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databases.TeachersDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class FiltersNewAdapter extends BaseAdapter {
    /**
     * Values passed as the type argument to choose which category is shown and where its selection
     * is saved.
     */
    public static int FILTER_LEVELS = 1;
    public static int FILTER_STYLES = 2;
    public static int FILTER_TEACHERS = 3;
    public static int FILTER_GOALS = 4;
    public static int FILTER_DURATION;

    private static final int TYPE_CLEAR = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Id-to-label map of the shown category; the TreeMap keeps ids in ascending order, which fixes
     * the row order and the index lookups below.
     */
    private SortedMap<Integer, String> allElements = new TreeMap<>();

    /**
     * Ids currently checked; the clear row removes only ids that also appear in allElements.
     */
    private List<Integer> selectedElements = new ArrayList<>();

    private Context context;
    private final LayoutInflater mInflater;

    private final LevelsDatabase levelsDatabase;
    private final StylesDatabase stylesDatabase;
    private final TeachersDatabase teachersDatabase;
    private final DurationDatabase durationDatabase;
    private final GoalsDatabase goalsDatabase;

    /**
     * True when the selection is read from and written to the local databases; false when it
     * starts from the caller's list and is saved as remote settings.
     */
    private boolean search;
    private int currentFilter;

    public FiltersNewAdapter(Context context, int type, boolean search, List<Integer> selected) {
        super();

        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.currentFilter = type;
        this.search = search;

        SortedMap<Integer, String> levels = new TreeMap<>();
        SortedMap<Integer, String> styles = new TreeMap<>();
        SortedMap<Integer, String> teachers = new TreeMap<>();
        SortedMap<Integer, String> duration = new TreeMap<>();
        SortedMap<Integer, String> goals = new TreeMap<>();

        // Each database is kept in a field because onItemClick writes the selection back through
        // the same instance.
        durationDatabase = new DurationDatabase(context);
        duration.putAll(durationDatabase.durations());

        teachersDatabase = new TeachersDatabase(context);
        teachers.putAll(teachersDatabase.teachersForLanguage());

        levelsDatabase = new LevelsDatabase(context);
        levels.putAll(levelsDatabase.levels());

        stylesDatabase = new StylesDatabase(context);
        styles.putAll(stylesDatabase.stylesForLanguage());

        goalsDatabase = new GoalsDatabase(context);
        goals.putAll(goalsDatabase.goals());

        // Only the requested category's map is kept; a type matching none of the constants leaves
        // the empty initial map, so the list shows just the clear row.
        if (currentFilter == FILTER_LEVELS) {
            allElements = levels;
        } else if (currentFilter == FILTER_STYLES) {
            allElements = styles;
        } else if (currentFilter == FILTER_TEACHERS) {
            allElements = teachers;
        } else if (currentFilter == FILTER_GOALS) {
            allElements = goals;
        } else if (currentFilter == FILTER_DURATION) {
            allElements = duration;
        }

        if (search) {
            if (currentFilter == FILTER_LEVELS) {
                selectedElements = levelsDatabase.getSelectedLevelIds();
            } else if (currentFilter == FILTER_STYLES) {
                selectedElements = stylesDatabase.getSelectedStyleIds();
            } else if (currentFilter == FILTER_TEACHERS) {
                selectedElements = teachersDatabase.getSelectedTeacherIds();
            } else if (currentFilter == FILTER_GOALS) {
                selectedElements = goalsDatabase.getSelectedGoalIds();
            } else if (currentFilter == FILTER_DURATION) {
                selectedElements = durationDatabase.getSelectedDurations();
            }
        } else {
            // The caller's list is copied into the adapter's own list, so toggling rows never
            // changes the list that was passed in.
            selectedElements.clear();
            selectedElements.addAll(selected);
        }
    }

    @Override
    public int getCount() {
        // With 4 elements, positions 0 to 3 are filter rows and position 4 is the clear row.
        return allElements.size() + 1; // clear filters row
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The clear row sits at the last position, one past the final filter index.
        if (position == allElements.size()) {
            return TYPE_CLEAR;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        View view = null;

        if (type == TYPE_CLEAR) {
            view = mInflater.inflate(R.layout.list_item_clear_filter, null);
        } else if (type == TYPE_ITEM) {
            view = mInflater.inflate(R.layout.list_item_filter, null);

            TextView textView = view.findViewById(R.id.tv_1);
            textView.setText(getItem(position).toString());

            LinearLayout ll = view.findViewById(R.id.ll_back);
            // Selected rows get white text on the blue rounded background; other rows get the
            // normal text colour inside a black border.
            boolean activated = isChecked(position);
            if (activated) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                ll.setBackgroundResource(R.drawable.corner_blue);
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.text));
                ll.setBackgroundResource(R.drawable.corner_border_black);
            }
        }

        return view;
    }

    @Override
    public Object getItem(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CLEAR) {
            return R.string.Levels;
        }

        return valueForIndex(position, allElements);
    }

    public boolean isChecked(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM)
            return checkedForIndex(position, allElements, selectedElements);

        return false;
    }

    /**
     * Finds the key at the given position by stepping through the ascending keys, then turns that
     * id into display text according to the category; an index outside the map yields an empty
     * string. Example: keys 2, 5 and 9 with index 1 give id 5.
     */
    private String valueForIndex(int index, SortedMap<Integer, String> elements) {
        if (index != -1 && index < elements.size()) {
            int pos = 0;
            Integer id = null;
            for (Integer key : elements.keySet()) {
                if (pos == index) {
                    id = key;
                    break;
                }
                pos++;
            }
            Resources resources = context.getResources();
            // Levels go through LevelsDatabase, goals and styles treat the map value as a string
            // resource name, and teachers and durations show the map value as it is.
            if (currentFilter == FILTER_LEVELS) {
                return resources.getString(LevelsDatabase.getLevelStringIdentifier(context, id));
            } else if (currentFilter == FILTER_GOALS) {
                String pkgName = context.getPackageName();
                int resId = resources.getIdentifier(elements.get(id), "string", pkgName);
                return resources.getString(resId);

            } else if (currentFilter == FILTER_STYLES) {
                String pkgName = context.getPackageName();
                String key = elements.get(id);
                int resId = resources.getIdentifier(key, "string", pkgName);
                // getIdentifier returns 0 when no resource has that name, so an unknown style
                // shows its raw key instead.
                if (resId != 0) {
                    return resources.getString(resId);
                } else {
                    return key;
                }
            } else {
                return elements.get(id);
            }
        } else {
            return "";
        }
    }

    private boolean checkedForIndex(int index, SortedMap<Integer, String> elements, List<Integer> selectedValues) {
        Integer id = idForIndex(index, elements);
        return selectedValues.contains(id);
    }

    /**
     * Uses the same ascending walk as valueForIndex but returns the key itself; -2 marks an index
     * outside the map.
     */
    private Integer idForIndex(int index, SortedMap<Integer, String> elements) {
        if (index != -1 && index < elements.size()) {
            int pos = 0;
            Iterator keys = elements.keySet().iterator();
            while (keys.hasNext()) {
                Object id = keys.next();
                if (pos == index) {
                    return (Integer) id;
                } else {
                    pos++;
                }
            }
        }
        return -2;
    }


    /**
     * The clear row empties the selection; any other row toggles its id.
     */
    public void onItemClick(int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            updateSelectedFilters(position, allElements, selectedElements);
        } else {
            clearSelectedFilters(allElements, selectedElements);
        }

        // The updated list is saved on each click, either to the category's database in search
        // mode or under the matching Settings entry otherwise.
        if (search) {
            if (currentFilter == FILTER_LEVELS) {
                levelsDatabase.setSelectedLevelIds(selectedElements);
            } else if (currentFilter == FILTER_STYLES) {
                stylesDatabase.setSelectedStyleIds(selectedElements);
            } else if (currentFilter == FILTER_TEACHERS) {
                teachersDatabase.setSelectedTeacherIds(selectedElements);
            } else if (currentFilter == FILTER_DURATION) {
                durationDatabase.setSelectedDurations(selectedElements);
            } else if (currentFilter == FILTER_GOALS) {
                goalsDatabase.setSelectedGoalIds(selectedElements);
            }
        } else {
            if (currentFilter == FILTER_LEVELS) {
                EvraRelFirebaseDB.setItemsAsSettings(selectedElements, Settings.levels);
            } else if (currentFilter == FILTER_STYLES) {
                EvraRelFirebaseDB.setItemsAsSettings(selectedElements, Settings.styles);
            } else if (currentFilter == FILTER_DURATION) {
                EvraRelFirebaseDB.setItemsAsSettings(selectedElements, Settings.duration);
            } else if (currentFilter == FILTER_GOALS) {
                EvraRelFirebaseDB.setItemsAsSettings(selectedElements, Settings.goals);
            }
        }

        // Redraws every row so the highlight follows the new selection.
        notifyDataSetChanged();
    }

    public void clearSelectedFilters(SortedMap<Integer, String> elements, List<Integer> selectedValues) {
        for (int i = 0; i < elements.size(); i++) {
            // idForIndex returns an Integer, so remove(Object) runs and deletes that id value
            // rather than the element at a list index.
            selectedValues.remove(idForIndex(i, elements));
        }
    }

    public void updateSelectedFilters(int index, SortedMap<Integer, String> elements, List<Integer> selectedValues) {
        // Toggles the id: a present id is removed, otherwise it is appended, so this path never
        // adds a second copy.
        if (index != -1 && index < elements.size()) {
            Integer id = idForIndex(index, elements);

            if (selectedValues.contains(id)) {
                selectedValues.remove(id);
            } else {
                selectedValues.add(id);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }
}
