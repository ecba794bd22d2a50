/*
 * Draws a rounded badge that fills its bounds and takes its intrinsic size from the text size.
 */
package cn.nekocode.badge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Stand-in for nekocode's Badge library BadgeDrawable: a rounded red badge showing a number
 * (TYPE_NUMBER) or one short text (TYPE_ONLY_ONE_TEXT) in white, drawn to fill its bounds.
 */
public class BadgeDrawable extends Drawable {

    /**
     * This stub has only these two types; the library also has two-text types such as
     * TYPE_WITH_TWO_TEXT, with a text2 builder setter.
     */
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_ONLY_ONE_TEXT = 2;

    /**
     * The color is fixed here; the library's Builder also offers badgeColor and textColor, which
     * this stub lacks.
     */
    private static final int BADGE_COLOR = Color.rgb(229, 57, 53);

    private final int type;
    private final int number;
    private final String text1;
    private final float textSize;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BadgeDrawable(Builder builder) {
        type = builder.type;
        number = builder.number;
        text1 = builder.text1;
        textSize = builder.textSize;
        backgroundPaint.setColor(BADGE_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @return the text the badge shows
     */
    public String getText() {
        if (type == TYPE_NUMBER) {
            return String.valueOf(number);
        }
        return text1 == null ? "" : text1;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        RectF rect = new RectF(bounds);
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(getText(), rect.centerX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (textSize * 1.4f);
    }

    @Override
    public int getIntrinsicWidth() {
        int padding = (int) (textSize * 0.5f);
        return Math.max(getIntrinsicHeight(), (int) textPaint.measureText(getText()) + 2 * padding);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {

        private int type = TYPE_NUMBER;
        private int number = 0;
        private String text1 = "";
        private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                Resources.getSystem().getDisplayMetrics());

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder number(int number) {
            this.number = number;
            return this;
        }

        public Builder text1(String text1) {
            this.text1 = text1;
            return this;
        }

        /**
         * @param size in pixels
         */
        public Builder textSize(float size) {
            this.textSize = size;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(this);
        }
    }
}
