/*
 * A list preference that shows its dialog with an inflated custom title and a single-choice list
 * drawn with its own item layout, without an OK button. The choice is held in selectedIndex, which
 * is set from the current value when the dialog is built and handed to the dialog listener.
 * onDialogClosed stores the matching entry value only on a positive result and only if the change
 * listener accepts it, and onBindView recolours the title and summary.
 */
package com.lenovo.tablet.cleaner.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;

@SuppressWarnings("Convert2Diamond")
public class JunkCleanerListPreference extends ListPreference {
    /**
     * Holds -1 when the current value matches no entry, so no item is checked and onDialogClosed
     * saves nothing.
     */
    int selectedIndex;

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Both arrays are needed, because the entries fill the list and the entry values are read
        // when the dialog closes.
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        // alert title
        final View title = LayoutInflater.from(builder.getContext()).inflate(R.layout.alert_dialog_title_auto_clean, null);
        TextView textViewTitle = (TextView) title.findViewById(R.id.junk_cleaner_alertTitle);
        textViewTitle.setText(getDialogTitle());
        builder.setCustomTitle(title);
        selectedIndex = findIndexOfValue(getValue());

        // single choice click listener
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.dialog_pref_contect_item, R.id.pref_dialog_item);
        adapter.addAll(Arrays.asList(getEntries()));

        builder.setSingleChoiceItems(adapter, selectedIndex, new JunkListPreferenceDialogListener(this));
        // A null label and a null listener leave the dialog without an OK button.
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only a negative index is guarded against, so the index is assumed to be within
        // entryValues.
        if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[selectedIndex].toString();
            // A false return from the change listener leaves the stored value unchanged.
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    public JunkCleanerListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public JunkCleanerListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JunkCleanerListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JunkCleanerListPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView tvTitle = (TextView) view.findViewById(android.R.id.title);
        TextView tvSummary = (TextView) view.findViewById(android.R.id.summary);
        if (tvTitle != null) {
            // The title colour comes from a selector resource resolved with the current theme, and
            // each view is null-checked in case the bound layout lacks it.
            tvTitle.setTextColor(getContext().getResources().getColorStateList(R.drawable.title_category_text_color_selector, getContext().getTheme()));
        }
        if (tvSummary != null) {
            tvSummary.setTextColor(getContext().getColorStateList(R.color.junk_cleaner_text_color_pref_summary));
        }
    }
}
