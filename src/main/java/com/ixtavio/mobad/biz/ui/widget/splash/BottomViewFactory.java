/*
 * Builds a new white horizontal row for the splash bottom view on each call to build. The row
 * holds a 48dp square icon taken from the running app's own application info, then, 12dp to its
 * right, a vertical column with the title over the description. BottomViewData is read only while
 * build runs, so changing it later does not touch views already built.
 */
package com.ixtavio.mobad.biz.ui.widget.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.syssvc.screen.ScreenTool;
import com.ixtavio.mobad.biz.ui.data.BottomViewData;

/**
 * Builds the splash bottom view: the app's icon, then the title above the description.
 */
public final class BottomViewFactory {
    private final Context context;
    private final BottomViewData data;

    public BottomViewFactory(Context context, BottomViewData data) {
        this.context = context;
        this.data = data;
    }

    public View build() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        ImageView icon = new ImageView(context);
        // The icon comes from the host app's application info through the package manager, not
        // from BottomViewData.
        icon.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        int size = ScreenTool.dip2px(context, 48);
        root.addView(icon, new LinearLayout.LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textsLp.leftMargin = ScreenTool.dip2px(context, 12);
        // Title is 18sp black and description 13sp gray; a null value shows as empty text, since
        // TextView treats null as empty.
        texts.addView(text(data.getTitle(), 18, Color.BLACK));
        texts.addView(text(data.getDescription(), 13, Color.GRAY));
        root.addView(texts, textsLp);
        return root;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }
}
