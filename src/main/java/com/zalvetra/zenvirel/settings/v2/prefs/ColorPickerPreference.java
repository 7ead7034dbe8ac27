/*
 * Shows a dialog of clickable color options with no positive button. Tapping an option stores a
 * color name and dismisses the dialog, and the close callback then persists the name and refreshes
 * the row. The summary shows that name drawn in the color that getColorInt finds for it.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.R;

public class ColorPickerPreference extends DialogPreference implements View.OnClickListener
{
    /**
     * Selected color name; it holds "Red" until a persisted or default value replaces it.
     */
    String mColorName = "Red";
    private View view;

    public ColorPickerPreference(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary()
    {
        int colorInt = getColorInt(getContext(), mColorName);

        Spannable summary = new SpannableString(mColorName);
        // The span covers the whole name, so all of the summary text is tinted.
        summary.setSpan(new ForegroundColorSpan(colorInt), 0, summary.length(), 0);

        return summary;
    }

    @Override
    protected View onCreateDialogView()
    {
        View view = super.onCreateDialogView();

        return view;
    }

    @Override
    protected void onBindDialogView(final View view)
    {
        this.view = view;
        setClickListeners();
        // With the positive button removed here and in onPrepareDialogBuilder, tapping an option
        // is the only way to choose.
        setPositiveButtonText(null);
        super.onBindDialogView(view);
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult)
    {
        // Persists on every close, including cancel, so the stored or last chosen name is always
        // written back.
        persistString(mColorName);
        notifyChanged();
    }

    @Override
    protected void onPrepareDialogBuilder(final AlertDialog.Builder builder)
    {
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue)
    {
        mColorName = restorePersistedValue ? getPersistedString("Red") : (String)defaultValue;
        persistString(mColorName);
    }

    @Override
    public void onClick(final View view)
    {
        int index = 0;
        // settings_auth6 maps to index 5 and settings_auth7 to index 3, while settings_auth5 or
        // any other id falls to index 0 of ZenviRelConstant.COLORS.
        switch (view.getId())
        {
            case R.id.settings_auth6:
                index = 5;
                break;

            case R.id.settings_auth7:
                index = 3;
                break;

            default:
                break;
        }
        mColorName = ZenviRelConstant.COLORS[index];

        getDialog().dismiss();
    }

    void setClickListeners()
    {
        view.findViewById(R.id.settings_auth6).setOnClickListener(this);
        view.findViewById(R.id.settings_auth5).setOnClickListener(this);
        view.findViewById(R.id.settings_auth7).setOnClickListener(this);
    }

    /**
     * Searches COLORS1 for the name, ignoring case, and returns the value at the same position in
     * COLORS_VALUE1. An unknown name gives position 0. The loop runs over colors.length, so
     * colorsName needs at least that many entries.
     */
    public static int getColorInt(final Context context, final String colorName)
    {
        int[] colors = ZenviRelConstant.COLORS_VALUE1;
        String[] colorsName = ZenviRelConstant.COLORS1;

        int position = 0;
        for (int i = 0; i < colors.length; i++)
        {
            if (colorsName[i].equalsIgnoreCase(colorName))
            {
                position = i;
                break;
            }
        }

        return colors[position];
    }
}
