package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the SearchableSpinner library's SearchableListDialog: the dialog a
 * SearchableSpinner opens. It lists the text of the spinner adapter's items, keeps those that
 * contain the text typed in the filter box (ignoring case), and selects the picked item in the
 * spinner.
 */
public class SearchableListDialog extends DialogFragment {

    private SearchableSpinner spinner;
    private String title;

    private final List<Integer> shownPositions = new ArrayList<>();
    private final List<String> shownLabels = new ArrayList<>();

    public SearchableListDialog() {
    }

    void setSpinner(SearchableSpinner spinner) {
        this.spinner = spinner;
    }

    void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought back by the fragment manager after a restart, the dialog no longer knows its
        // spinner, so it goes away.
        if (spinner == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);

        final EditText filter = new EditText(getActivity());
        filter.setSingleLine(true);
        filter.setHint(android.R.string.search_go);
        content.addView(filter, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(getActivity());
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, shownLabels);
        list.setAdapter(listAdapter);
        content.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        applyFilter("");
        listAdapter.notifyDataSetChanged();

        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyFilter(s.toString());
                listAdapter.notifyDataSetChanged();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spinner.setSelection(shownPositions.get(position));
                dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void applyFilter(String query) {
        shownPositions.clear();
        shownLabels.clear();
        if (spinner == null || spinner.getAdapter() == null) {
            return;
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String label = String.valueOf(adapter.getItem(i));
            // Matches the query anywhere in the label, ignoring case, whereas the library's dialog
            // filters through the ArrayAdapter's own filter, which matches only at the start of
            // the label or of one of its words.
            if (label.toLowerCase(Locale.ROOT).contains(needle)) {
                shownPositions.add(i);
                shownLabels.add(label);
            }
        }
    }
}
