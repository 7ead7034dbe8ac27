/*
 * Shows a flat list of annotation filter items in a RecyclerView and forwards each user choice to
 * registered listeners. setFilterAndItems replaces the filter and the rows, then triggers a full
 * rebind. getItemViewType maps each item class to a code from 0 to 5, and onCreateViewHolder and
 * onBindViewHolder both branch on that code. Headers, radio rows, checkbox-style rows and preset
 * color grids each use their own layout, and the FilterColors style is applied when a holder is
 * created. Apart from toggling preset color selections, the adapter leaves all state changes to
 * the listeners.
 */
package com.pdftron.pdf.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pdftron.pdf.controls.PresetColorGridView;
import com.pdftron.pdf.tools.R;
import com.pdftron.pdf.widget.InertCheckBox;

import filter.AnnotationFilter;
import filter.AnnotationFilterStyles;
import filter.IconResolver;
import filteritems.CheckBoxItem;
import filteritems.ColorItem;
import filteritems.ColorResourceItem;
import filteritems.FilterItem;
import filteritems.HeaderItem;
import filteritems.IconItem;
import filteritems.RadioItem;
import text.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class AnnotationFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null. In that case the radio row does not update its checked buttons from the filter
     * state.
     */
    protected AnnotationFilter filter;
    /**
     * The adapter's own list, whose contents setFilterAndItems replaces. Its positions are the
     * adapter positions.
     */
    protected final ArrayList<FilterItem> items = new ArrayList<>();
    /**
     * Listeners are called in the order they were added. Nothing removes them, and one added twice
     * is called twice.
     */
    private final List<AnnotationFilterListener> listeners = new ArrayList<>();
    private final AnnotationFilterStyles.FilterColors style;

    /**
     * Stores only the style. Holders read it when they are created, so changing it later does not
     * restyle views that already exist.
     */
    public AnnotationFilterAdapter(@NonNull Context context,
                                   @NonNull AnnotationFilterStyles.FilterColors style) {
        this.style = style;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of the instanceof checks matters: an item matching more than one class gets
        // the first code. Any item that is not one of the first five classes gets code 5 and is
        // bound as a ColorItem.
        FilterItem item = items.get(position);
        if (item instanceof HeaderItem) {
            return 0;
        } else if (item instanceof RadioItem) {
            return 1;
        } else if (item instanceof CheckBoxItem) {
            return 2;
        } else if (item instanceof IconItem) {
            return 3;
        } else if (item instanceof ColorResourceItem) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's view type rather than re-testing the item, so that type must
        // agree with getItemViewType for this position.
        if (holder.getItemViewType() == 0) {
            HeaderItem item = (HeaderItem) items.get(position);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(item.getTitle());
        } else if (holder.getItemViewType() == 1) {
            View radioGroup = ((RadioViewHolder) holder).radioGroup;
            RadioButton showAll = radioGroup.findViewById(R.id.radio_show_all);
            RadioButton hideAll = radioGroup.findViewById(R.id.radio_hide_all);
            RadioButton applyFilter = radioGroup.findViewById(R.id.radio_apply_filter);
            RadioButton applyFilterToList = radioGroup.findViewById(R.id.radio_apply_filter_annotation_list);

            // Exactly one of the four states is checked. For example, FilterState.ON checks only
            // applyFilter and unchecks the other three.
            if (filter != null) {
                showAll.setChecked(filter.getFilterState() == AnnotationFilter.FilterState.OFF);
                hideAll.setChecked(filter.getFilterState() == AnnotationFilter.FilterState.HIDE_ALL);
                applyFilter.setChecked(filter.getFilterState() == AnnotationFilter.FilterState.ON);
                applyFilterToList.setChecked(filter.getFilterState() == AnnotationFilter.FilterState.ON_LIST_ONLY);
            }

            // Each callback fires only when its button becomes checked. The matching uncheck of
            // the previous button in the same RadioGroup therefore sends no event.
            showAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (AnnotationFilterListener listener : listeners) {
                            listener.onShowAll();
                        }
                    }
                }
            });

            hideAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (AnnotationFilterListener listener : listeners) {
                            listener.onHideAll();
                        }
                    }
                }
            });

            applyFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (AnnotationFilterListener listener : listeners) {
                            listener.onApplyFilter();
                        }
                    }
                }
            });

            applyFilterToList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        for (AnnotationFilterListener listener : listeners) {
                            listener.onApplyFilterToAnnotationList();
                        }
                    }
                }
            });
        } else if (holder.getItemViewType() == 2) {
            // Checkbox row identified by its key. The click goes to the whole row rather than to
            // the InertCheckBox.
            CheckBoxItem item = (CheckBoxItem) items.get(position);
            CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;
            final InertCheckBox checkBox = checkBoxViewHolder.checkBox;
            final View rootLayout = checkBoxViewHolder.rootLayout;
            checkBox.setEnabled(item.isEnabled());
            rootLayout.setEnabled(item.isEnabled());
            checkBox.setText(item.getText());
            final String key = item.getKey();
            // The shown state comes only from the item. A click does not toggle it here, so it
            // changes only after the items are rebound, for example through setFilterAndItems.
            checkBox.setChecked(item.isChecked());
            // The row is disabled for disabled items, so taps on it do not reach this listener.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (AnnotationFilterListener listener : listeners) {
                        listener.onCheckItemClicked(key);
                    }
                }
            });
        } else if (holder.getItemViewType() == 3 || holder.getItemViewType() == 4) {
            // Icon rows (3) and color resource rows (4) share the checkbox layout and holder. The
            // two differ only in label source, drawable and click callback.
            CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;
            Context context = checkBoxViewHolder.rootLayout.getContext();
            final InertCheckBox checkBox = checkBoxViewHolder.checkBox;
            final View rootLayout = checkBoxViewHolder.rootLayout;
            Drawable drawable;
            if (holder.getItemViewType() == 3) {
                IconItem item = (IconItem) items.get(position);
                checkBox.setEnabled(item.isEnabled());
                rootLayout.setEnabled(item.isEnabled());
                // Icon rows report their icon name as the key rather than a separate item key.
                final String key = item.getIconName();
                checkBox.setText(item.getText());
                // mutate() gives this row its own drawable state, so the tint applied below does
                // not change other users of the same resource.
                drawable = context.getResources().getDrawable(IconResolver.resolveIcon(item.getIconName())).mutate();
                checkBox.setChecked(item.isChecked());
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (AnnotationFilterListener listener : listeners) {
                            listener.onIconItemClicked(key);
                        }
                    }
                });
            } else {
                ColorResourceItem item = (ColorResourceItem) items.get(position);
                checkBox.setEnabled(item.isEnabled());
                rootLayout.setEnabled(item.isEnabled());
                // The label comes from resolving the item's name through StringResolver instead of
                // from item text.
                checkBox.setText(StringResolver.resolve(item.getName()));
                final int colorResourceId = item.getColorResourceId();
                // The color resource id is mapped to a drawable resource. The raw id is what
                // listeners receive on click.
                drawable = context.getResources().getDrawable(ColorResourceResolver.resolveColorResource(colorResourceId)).mutate();
                checkBox.setChecked(item.isChecked());
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (AnnotationFilterListener listener : listeners) {
                            listener.onColorResourceSelected(colorResourceId);
                        }
                    }
                });
            }
            // The tint is applied after either branch has set the drawable, and only icon rows get
            // style.iconColor, so color resource rows keep their own color.
            if (holder.getItemViewType() == 3) {
                DrawableCompat.setTint(drawable, style.iconColor);
            }
            // Places the drawable at the left of the checkbox text at its intrinsic size,
            // replacing any drawable left from an earlier bind.
            checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            // Color grid row. Every bind creates a new PresetColorAdapter for the item's preset
            // colors.
            final ColorItem item = (ColorItem) items.get(position);
            final ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            final PresetColorAdapter adapter = new PresetColorAdapter(colorViewHolder.rootLayout.getContext(), item.getPresetColors());
            // The same list reference is given to the adapter as its selection and is toggled in
            // the click handler below.
            final ArrayList<String> selectedColors = item.getSelectedColors();
            adapter.setSelectedColors(selectedColors);
            final PresetColorGridView colorGrid = colorViewHolder.colorGrid;
            colorGrid.setAdapter(adapter);
            colorGrid.setEnabled(item.isEnabled());
            colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Listeners are told about the clicked color before the local selection
                    // changes. A null entry is not reported, but it still goes through the toggle
                    // below.
                    String colorString = adapter.getItem(i);
                    if (colorString != null) {
                        for (AnnotationFilterListener listener : listeners) {
                            listener.onPresetColorSelected(colorString);
                        }
                    }

                    // Toggle the clicked color in the selection
                    String colorText = adapter.getItem(i);
                    // Toggles membership. With selection ["a"], clicking "a" gives [], and
                    // clicking "b" instead gives ["a", "b"].
                    if (selectedColors.contains(colorText)) {
                        selectedColors.remove(colorText);
                    } else {
                        selectedColors.add(adapter.getItem(i));
                    }
                    // Redraws the grid so the changed selection shows at once without a rebind of
                    // the RecyclerView row.
                    adapter.notifyDataSetChanged();
                }
            });
            // The grid is made visible in a runnable posted to the view's message queue, which
            // runs after this bind returns.
            colorGrid.post(new Runnable() {
                @Override
                public void run() {
                    colorGrid.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 2, 3 and 4 share the checkbox layout. Type 5, and any other value, gets the
        // color grid layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_annotation_filter_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_annotation_filter_radio, parent, false);
            return new RadioViewHolder(view);
        } else if (viewType == 2 || viewType == 3 || viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_annotation_filter_checkbox, parent, false);
            return new CheckBoxViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_annotation_filter_color, parent, false);
            return new ColorViewHolder(view);
        }
    }

    /**
     * No duplicate check. The listener receives every event from rows bound after it is added and
     * from existing rows too, because the click handlers read the shared list.
     */
    public void addListener(AnnotationFilterListener listener) {
        listeners.add(listener);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown. notifyDataSetChanged then rebinds every row.
     */
    public void setFilterAndItems(AnnotationFilter filter, ArrayList<FilterItem> items) {
        this.filter = filter;

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Header styling is applied once, when the holder is created, and not on each bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout rootLayout;

        HeaderViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.layout_root);
            title = view.findViewById(R.id.title);
            // A null header text color leaves the layout's default color in place.
            if (style.headerTextColor != null) {
                title.setTextColor(style.headerTextColor);
            }
            view.setBackgroundColor(style.headerBackgroundColor);
        }
    }

    class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        InertCheckBox checkBox;
        LinearLayout rootLayout;

        /**
         * Shared by checkbox, icon and color resource rows. A null itemTextColor keeps the
         * layout's text color.
         */
        CheckBoxViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.layout_root);
            checkBox = view.findViewById(R.id.checkbox);
            if (style.itemTextColor != null) {
                checkBox.setTextColor(style.itemTextColor);
            }
            view.setBackgroundColor(style.itemBackgroundColor);
        }
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        PresetColorGridView colorGrid;

        /**
         * Color grid rows use the header background color rather than the item background color.
         */
        ColorViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.layout_root);
            colorGrid = view.findViewById(R.id.preset_colors);
            view.setBackgroundColor(style.headerBackgroundColor);
        }
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        RadioGroup radioGroup;
        LinearLayout rootLayout;

        /**
         * Holds the RadioGroup whose four buttons onBindViewHolder looks up by id on each bind.
         */
        RadioViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.layout_root);
            radioGroup = view.findViewById(R.id.radio_group_filter_state);
            view.setBackgroundColor(style.itemBackgroundColor);
        }
    }

    /**
     * Callbacks for every user action in the list. The adapter does not update its own items in
     * response, except for the preset color selection.
     */
    public interface AnnotationFilterListener {
        void onShowAll();

        void onHideAll();

        void onApplyFilter();

        void onApplyFilterToAnnotationList();

        void onCheckItemClicked(String key);

        void onIconItemClicked(String key);

        void onPresetColorSelected(@NonNull String presetColor);

        void onColorResourceSelected(int colorResourceId);
    }
}
