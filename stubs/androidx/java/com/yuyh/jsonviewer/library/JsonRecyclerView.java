/*
 * Shows JSON as plain rows: bindJson indents the text by two spaces and splits it at line breaks
 * into the list the adapter reads.
 */
package com.yuyh.jsonviewer.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for yuyh's JsonViewer JsonRecyclerView: a list showing a JSON text indented, one line
 * per row. Text that is not JSON is shown as it is.
 */
public class JsonRecyclerView extends RecyclerView {

    private static final int INDENT_SPACES = 2;

    private final List<String> lines = new ArrayList<>();
    private float textSizeSp = 12f;

    public JsonRecyclerView(Context context) {
        this(context, null);
    }

    public JsonRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new LineAdapter());
    }

    /**
     * The library draws a tree with coloured values whose nodes fold open and shut. This stub
     * shows plain lines that never fold.
     */
    public void bindJson(String json) {
        lines.clear();
        if (json != null) {
            lines.addAll(Arrays.asList(format(json).split("\n")));
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * @param sizeSp text size of the rows, in sp
     */
    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * @return the rows shown, in order
     */
    public List<String> getLines() {
        return lines;
    }

    private static String format(String json) {
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(INDENT_SPACES);
            }
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(INDENT_SPACES);
            }
        } catch (JSONException e) {
            // Not JSON after all: shown as it is.
        }
        return json;
    }

    private class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {

        @NonNull
        @Override
        public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setTypeface(Typeface.MONOSPACE);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LineViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull LineViewHolder holder, int position) {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            holder.textView.setText(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }

    private static class LineViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        LineViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
