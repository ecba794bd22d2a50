/*
 * A preference that holds one colour int. The constructors read the choice list once, and
 * onSetInitialValue loads the persisted int. The row draws the held colour as a swatch in the
 * widget frame. onClick builds a dialog grid of swatches, and a tap on one runs the change
 * listener, stores the colour if accepted and closes the dialog.
 */
package com.kizitonwose.colorpreferencecompat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * Stand-in for kizitonwose's ColorPreferenceCompat: a preference holding a colour int. Its row
 * shows the colour; a click opens a dialog of colour swatches, and the one picked is offered to
 * the change listener and, if accepted, stored. The choices come from the optional attribute
 * app:colorChoices (an array of colours), else from a small built-in set.
 */
public class ColorPreferenceCompat extends Preference {

    private static final int SWATCHES_PER_ROW = 4;
    private static final int[] DEFAULT_CHOICES = {
            Color.rgb(33, 33, 33), Color.rgb(97, 97, 97), Color.rgb(255, 255, 255),
            Color.rgb(211, 47, 47), Color.rgb(25, 118, 210), Color.rgb(56, 142, 60),
            Color.rgb(251, 192, 45), Color.rgb(123, 31, 162)
    };

    private int value;
    private int[] colorChoices = DEFAULT_CHOICES;

    public ColorPreferenceCompat(Context context) {
        this(context, null);
    }

    public ColorPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        readColorChoices(context, attrs);
    }

    public ColorPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readColorChoices(context, attrs);
    }

    private void readColorChoices(Context context, AttributeSet attrs) {
        int choicesAttr = context.getResources().getIdentifier("colorChoices", "attr", context.getPackageName());
        if (attrs == null || choicesAttr == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{choicesAttr});
        int choicesRes = a.getResourceId(0, 0);
        a.recycle();
        if (choicesRes == 0) {
            return;
        }
        TypedArray choices = context.getResources().obtainTypedArray(choicesRes);
        int[] colors = new int[choices.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = choices.getColor(i, Color.BLACK);
        }
        choices.recycle();
        if (colors.length > 0) {
            colorChoices = colors;
        }
    }

    /**
     * @return the colour held
     */
    public int getValue() {
        return value;
    }

    /**
     * Stores the colour and redraws the row.
     */
    public void setValue(int color) {
        value = color;
        persistInt(color);
        notifyChanged();
    }

    /**
     * The default may be a colour resource, a colour or integer literal, or a "#RRGGBB" text.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        TypedValue value = a.peekValue(index);
        if (value != null && value.type == TypedValue.TYPE_STRING) {
            return Color.parseColor(value.string.toString());
        }
        return a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        value = getPersistedInt(defaultValue == null ? Color.BLACK : (Integer) defaultValue);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup widgetFrame = (ViewGroup) frame;
            widgetFrame.removeAllViews();
            int size = dp(32);
            widgetFrame.addView(createSwatch(value, false), new ViewGroup.LayoutParams(size, size));
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        int size = dp(48);
        int margin = dp(8);
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        LinearLayout row = null;
        for (int i = 0; i < colorChoices.length; i++) {
            // Rows always hold four swatches, and every swatch is a circle. The library reads the
            // column count and the shape from attributes such as app:numColumns and
            // app:colorShape, which this stub ignores.
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row);
            }
            final int color = colorChoices[i];
            View swatch = createSwatch(color, color == value);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callChangeListener(color)) {
                        setValue(color);
                    }
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        dialog.show();
    }

    /**
     * A round swatch of the colour with a grey outline, thicker and darker when it is the chosen
     * one.
     */
    private View createSwatch(int color, boolean chosen) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setStroke(chosen ? dp(4) : dp(1), chosen ? Color.rgb(66, 66, 66) : Color.rgb(158, 158, 158));
        View swatch = new View(getContext());
        swatch.setBackground(circle);
        return swatch;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
