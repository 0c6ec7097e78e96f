/*
 * Builds one ListView of search filters. Row 0 is the duration header and row 1 is a two-thumb
 * duration slider; after those come a levels header and its rows, a styles header and its rows,
 * and a teachers header and its rows. The constructor loads every choice and the stored selections
 * from four databases. Position arithmetic turns a list row into a section index, and the section
 * index into a map key by walking the sorted keys. onItemClick toggles an id and writes the whole
 * section's selection back at once. The slider listener writes the chosen duration range, and
 * isChecked reports check state to the caller.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.DurationDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databases.StylesDatabase;
import com.evrarel.androidplayer.databases.TeachersDatabase;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class FiltersAdapter extends BaseAdapter {

    /**
     * getViewTypeCount returns 3 to match these three constants.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_DURATION = 2;

    private final LayoutInflater mInflater;

    private final DurationDatabase durationDatabase;
    private final LevelsDatabase levelsDatabase;
    private final StylesDatabase stylesDatabase;
    private final TeachersDatabase teachersDatabase;

    /**
     * TreeMap keeps ids in ascending order, and rows within a section follow that order;
     * idForIndex and valueForIndex rely on the iteration order being stable.
     */
    private SortedMap<Integer, String> allLevels = new TreeMap<>();
    private SortedMap<Integer, String> allStyles = new TreeMap<>();
    private SortedMap<Integer, String> allTeachers = new TreeMap<>();

    /**
     * These lists come from the databases and are changed in place by toggles, then passed back to
     * the matching database after each click.
     */
    private List<Integer> selectedLevelIds;
    private List<Integer> selectedStyleIds;
    private List<Integer> selectedTeacherIds;

    /**
     * -1 means no stored duration. In getView, indexOf(-1) then finds nothing, so the thumbs fall
     * back to the first and last entries of DurationDatabase.durations.
     */
    private int minDuration = -1;
    private int maxDuration = -1;

    public FiltersAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        durationDatabase = new DurationDatabase(context);
        // getSelectedDurations is read twice for each bound; an empty stored selection leaves both
        // bounds at -1.
        minDuration = durationDatabase.getSelectedDurations().isEmpty() ? -1 : Collections.min(durationDatabase.getSelectedDurations());
        maxDuration = durationDatabase.getSelectedDurations().isEmpty() ? -1 : Collections.max(durationDatabase.getSelectedDurations());

        teachersDatabase = new TeachersDatabase(context);
        allTeachers.putAll(teachersDatabase.teachersForLanguage());
        selectedTeacherIds = teachersDatabase.getSelectedTeacherIds();
        // An empty stored selection is treated as "everything selected", so every teacher id is
        // added; this fill is not written back to the database here.
        if (selectedTeacherIds.isEmpty()) {
            selectedTeacherIds.addAll(allTeachers.keySet());
        }

        levelsDatabase = new LevelsDatabase(context);
        allLevels.putAll(levelsDatabase.levels());
        selectedLevelIds = levelsDatabase.getSelectedLevelIds();
        if (selectedLevelIds.isEmpty()) {
            selectedLevelIds.addAll(allLevels.keySet());
        }

        stylesDatabase = new StylesDatabase(context);
        allStyles.putAll(stylesDatabase.stylesForLanguage());
        selectedStyleIds = stylesDatabase.getSelectedStyleIds();
        if (selectedStyleIds.isEmpty()) {
            selectedStyleIds.addAll(allStyles.keySet());
        }
    }

    /**
     * Maps the section index to its key and checks whether that id is in the section's selection
     * list.
     */
    private boolean checkedForIndex(int index, SortedMap<Integer, String> dictionary, List<Integer> selection) {
        Integer id = idForIndex(index, dictionary);
        return selection.contains(id);
    }

    // Returns -2 when the index is out of range
    private Integer idForIndex(int index, SortedMap<Integer, String> dictionary) {
        if (index != -1) {
            int current = 0;
            if (index < dictionary.size()) {
                for (Integer id : dictionary.keySet()) {
                    if (current == index) {
                        return id;
                    }
                    current += 1;
                }
            }
        }
        return -2;
    }

    /**
     * Converts a list position into a zero-based index within the levels section. With 2 levels
     * and 3 styles, the levels header sits at 2, the styles header at 5 and the teachers header at
     * 9. Position 4 then gives 4 - 2 - 1 = 1.
     */
    private int indexOfLevelInLevelsSection(int position) {
        if (position > positionOfLevelsSection() && position < positionOfStylesSection()) {
            return position - positionOfLevelsSection() - 1;
        }
        return -1;
    }

    private int indexOfStyleInStylesSection(int position) {
        if (position > positionOfStylesSection() && position < positionOfTeachersSection()) {
            return position - positionOfStylesSection() - 1;
        }
        return -1;
    }

    /**
     * Has no upper bound, so callers must also check the result against allTeachers.size().
     */
    private int indexOfTeacherInTeachersSection(int position) {
        if (position > positionOfTeachersSection()) {
            return position - positionOfTeachersSection() - 1;
        }
        return -1;
    }

    private int positionOfDurationSection() {
        return 0;
    }

    private int positionOfDurationSlider() {
        return positionOfDurationSection() + 1;
    }

    private int positionOfLevelsSection() {
        return positionOfDurationSlider() + 1;
    }

    /**
     * The styles header follows the levels header (+1) and every level row.
     */
    private int positionOfStylesSection() {
        return positionOfLevelsSection() + allLevels.size() + 1;
    }

    private int positionOfTeachersSection() {
        return positionOfStylesSection() + allStyles.size() + 1;
    }

    /**
     * Uses the same ordered walk as idForIndex but returns the display name, or "" when index is
     * -1 or past the end.
     */
    private String valueForIndex(int index, SortedMap<Integer, String> dictionary) {
        if (index != -1) {
            int current = 0;
            if (index < dictionary.size()) {
                for (Integer id : dictionary.keySet()) {
                    if (current == index) {
                        return dictionary.get(id);
                    }
                    current += 1;
                }
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        // 5 covers the four headers plus the slider row. With 2 levels, 3 styles and 4 teachers
        // that gives 14 rows; the last row, 13, maps to teacher index 13 - 9 - 1 = 3.
        return 5 + allLevels.size() + allStyles.size() + allTeachers.size();
    }

    @Override
    public Object getItem(int position) {
        // Header rows return a string resource id as an Integer, and getView uses instanceof to
        // tell it apart from the String names.
        if (getItemViewType(position) == TYPE_SECTION) {
            if (position == positionOfLevelsSection()) {
                return R.string.Levels;
            }
            if (position == positionOfStylesSection()) {
                return R.string.Styles;
            }
            if (position == positionOfTeachersSection()) {
                return R.string.Teachers;
            }
            if (position == positionOfDurationSection()) {
                return R.string.Duration;
            }
        } else {
            // Each section helper returns -1 outside its range, so at most one branch matches. The
            // slider row matches none of them and falls through to "".
            int i = indexOfLevelInLevelsSection(position);
            if (i != -1 && i < allLevels.size()) {
                return valueForIndex(i, allLevels);
            }
            i = indexOfStyleInStylesSection(position);
            if (i != -1 && i < allStyles.size()) {
                return valueForIndex(i, allStyles);
            }
            i = indexOfTeacherInTeachersSection(position);
            if (i != -1 && i < allTeachers.size()) {
                return valueForIndex(i, allTeachers);
            }
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Header positions are tested first; position 1 is the only slider row, and every other
        // position is an item row.
        if (position == positionOfLevelsSection() ||
            position == positionOfStylesSection() ||
            position == positionOfTeachersSection() ||
            position == positionOfDurationSection()) {
            type = TYPE_SECTION;
        } else if (position == positionOfDurationSlider()) {
            type = TYPE_DURATION;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;

        int type = getItemViewType(position);

        if (type == TYPE_SECTION) {
            // The header text is the string resource from getItem, shown in the platform's
            // single-line layout.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);

            TextView section = convertView.findViewById(android.R.id.text1);

            Object item = getItem(position);
            if (item instanceof Integer) {
                section.setText((Integer)item);
            }

            result = convertView;
        } else if (type == TYPE_ITEM) {
            // The checked state is not set on the CheckedTextView here; isChecked supplies it for
            // the caller.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_multiple_choice, null);

            // CheckedTextView does provide a default layout for hosting 'check box'
           ((CheckedTextView)convertView.findViewById(android.R.id.text1)).setText(getItem(position).toString());

            result = convertView;
        } else if (type == TYPE_DURATION) {
            convertView = mInflater.inflate(R.layout.duration_filter_item, null);

            final TextView minLabel = convertView.findViewById(R.id.duration_min_value);
            final TextView maxLabel = convertView.findViewById(R.id.duration_max_value);
            final String format = convertView.getContext().getString(R.string.session_duration_format);

            MultiSlider slider = convertView.findViewById(R.id.duration_slider);

            // The slider moves over indices into DurationDatabase.durations, not over minutes,
            // from 0 to size - 1. setStepsThumbsApart(1) keeps the two thumbs at least one step
            // apart.
            slider.setMin(0);
            int max = DurationDatabase.durations.size() - 1;
            slider.setMax(max);
            slider.setStep(1);
            slider.setStepsThumbsApart(1);
            // Either thumb stores the inclusive range of durations between the thumbs; +1 is
            // needed because subList's end is exclusive. With thumbs at 1 and 3, subList(1, 4)
            // saves the durations at indices 1, 2 and 3. Copying into a new ArrayList means the
            // saved list is not a view of the static list.
            slider.setOnThumbValueChangeListener(((multiSlider, thumb, thumbIndex, value) -> {
                if (thumbIndex == 0) {
                    minDuration = DurationDatabase.durations.get(value);
                    durationDatabase.setSelectedDurations(new ArrayList<>(DurationDatabase.durations.subList(value, multiSlider.getThumb(1).getValue() + 1)));
                    minLabel.setText(String.format(format, minDuration));
                } else {
                    maxDuration = DurationDatabase.durations.get(value);
                    durationDatabase.setSelectedDurations(new ArrayList<>(DurationDatabase.durations.subList(multiSlider.getThumb(0).getValue(), value + 1)));
                    maxLabel.setText(String.format(format, maxDuration));
                }
            }));

            // Places each thumb back on its stored duration. If that duration is not in the list,
            // as with -1, the thumb goes to the matching end of the range.
            int value = DurationDatabase.durations.indexOf(minDuration);
            if (value != -1) {
                minLabel.setText(String.format(format, minDuration));
                slider.getThumb(0).setValue(value);
            } else {
                minLabel.setText(String.format(format, DurationDatabase.durations.get(0)));
                slider.getThumb(0).setValue(0);
            }

            value = DurationDatabase.durations.indexOf(maxDuration);
            if (value != -1) {
                maxLabel.setText(String.format(format, maxDuration));
                slider.getThumb(1).setValue(value);
            } else {
                maxLabel.setText(String.format(format, DurationDatabase.durations.get(max)));
                slider.getThumb(1).setValue(max);
            }

            result = convertView;
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Only item rows can be checked, and the row's id is looked up in the selection list of its
     * own section.
     */
    public boolean isChecked(int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            int i = indexOfLevelInLevelsSection(position);
            if (i != -1 && i < allLevels.size()) {
                return checkedForIndex(i, allLevels, selectedLevelIds);
            }

            i = indexOfStyleInStylesSection(position);
            if (i != -1 && i < allStyles.size()) {
                return checkedForIndex(i, allStyles, selectedStyleIds);
            }

            i = indexOfTeacherInTeachersSection(position);
            if (i != -1 && i < allTeachers.size()) {
                return checkedForIndex(i, allTeachers, selectedTeacherIds);
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only item rows respond to clicks; the headers and the slider row are disabled.
        return (getItemViewType(position) == TYPE_ITEM);
    }

    /**
     * Toggles the row's id and then writes that section's full selection list to its database
     * right away.
     */
    public void onItemClick(int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            int i = indexOfLevelInLevelsSection(position);
            if (i != -1 && i < allLevels.size()) {
                updateSelectedFilters(i, allLevels, selectedLevelIds);
                levelsDatabase.setSelectedLevelIds(selectedLevelIds);
            }

            i = indexOfStyleInStylesSection(position);
            if (i != -1 && i < allStyles.size()) {
                updateSelectedFilters(i, allStyles, selectedStyleIds);
                stylesDatabase.setSelectedStyleIds(selectedStyleIds);
            }

            i = indexOfTeacherInTeachersSection(position);
            if (i != -1 && i < allTeachers.size()) {
                updateSelectedFilters(i, allTeachers, selectedTeacherIds);
                teachersDatabase.setSelectedTeacherIds(selectedTeacherIds);
            }
        }
    }

    /**
     * Adds the id if it is absent and removes it if present. Because id is an Integer,
     * remove(Object) deletes that value rather than the element at that position; with duplicates,
     * only the first occurrence is removed.
     */
    public void updateSelectedFilters(int index, SortedMap<Integer, String> dictionary, List<Integer> selections) {
        if (index != -1) {
            if (index < dictionary.size()) {
                Integer id = idForIndex(index, dictionary);
                if (selections.contains(id)) {
                    selections.remove(id);
                } else {
                    selections.add(id);
                }
            }
        }
    }
}
