/*
 * Keeps one line of text within the view's width by stepping its pixel size down from the size it
 * had at construction, and refits whenever the text or the width changes.
 */
package com.norneVio.OPPONativeAD;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size, from the size it was given, until the text fits
 * its width.
 */
public class AutoAdjustSizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE = 2;
    /**
     * Read once in the constructor, so each fit starts from it and shorter text can grow back
     * after a long one shrank it.
     */
    private float maxTextSize;

    public AutoAdjustSizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    private void refitText(CharSequence text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Steps are one pixel with a floor of 2. With a 40 px start and 200 px free, it shrinks
        // until the text measures at most 200, or stops at 2 even if the text still overflows.
        while (size > MIN_TEXT_SIZE && paint.measureText(text, 0, text.length()) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout getWidth() is 0, so refitText returns early and onSizeChanged does the fit
        // once a width arrives.
        refitText(text, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText(), w);
        }
    }
}
