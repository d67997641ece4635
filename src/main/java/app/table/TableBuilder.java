/*
 * Builds rows in a TableLayout, one name plus two plus-or-minus marks per call, for subclasses
 * that fill the table in buildTable(). Theme text colors are resolved once in the constructor and
 * reused by every addRow call to set positive marks apart in the primary color from negative ones
 * in the secondary color.
 */
package app.table;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.DrawableIds;

public abstract class TableBuilder {
    public Context context;
    public TableLayout table;
    public int primaryTextColor;
    public int secondaryTextColor;

    public TableBuilder(TableLayout table, FragmentActivity activity) {
        this.table = table;
        this.context = activity;
        // Resolved here, so context must be assigned on the line above before getColor runs.
        this.primaryTextColor = getColor(android.R.attr.textColorPrimary);
        this.secondaryTextColor = getColor(android.R.attr.textColorSecondary);
    }

    public abstract void buildTable();

    /**
     * Each call appends two rows to the table: a divider row, then a content row holding three
     * text views.
     */
    public final void addRow(final String name, final boolean isFirstPositive, final boolean isSecondPositive) {
        TableRow row1 = new TableRow(context);
        row1.setBackgroundResource(DrawableIds.cx_list_divider_material_light);
        table.addView(row1);
        TableRow row = new TableRow(context);
        // 48 dp is converted to pixels for the current density and truncated by the cast; for
        // example, density 2.75 gives 132 px, and the 3 dp below gives 8.25, so 8 px.
        int px48 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        row.setMinimumHeight(px48);
        table.addView(row);
        int px3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());

        // Weight 1 gives the name column the row's spare width, while the two mark columns keep
        // their content width.
        TableRow.LayoutParams TV0Params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 1f);
        TableRow.LayoutParams TVParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

        TextView name_textview = new TextView(context);
        name_textview.setLayoutParams(TV0Params);
        name_textview.setText(name);
        name_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name_textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        name_textview.setTextColor(secondaryTextColor);
        row.addView(name_textview);

        TextView first_textview = new TextView(context);
        first_textview.setLayoutParams(TVParams);
        first_textview.setText(isFirstPositive ? "+" : "-");
        first_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        first_textview.setGravity(Gravity.CENTER);
        first_textview.setPadding(px3, 0, px3, 0);
        if (isFirstPositive) {
            first_textview.setTextColor(primaryTextColor);
        } else {
            first_textview.setTextColor(secondaryTextColor);
        }
        row.addView(first_textview);

        TextView second_textview = new TextView(context);
        second_textview.setLayoutParams(TVParams);
        second_textview.setText(isSecondPositive ? "+" : "-");
        second_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        second_textview.setGravity(Gravity.CENTER);
        second_textview.setPadding(px3, 0, px3, 0);
        if (isSecondPositive) {
            second_textview.setTextColor(primaryTextColor);
        } else {
            second_textview.setTextColor(secondaryTextColor);
        }
        row.addView(second_textview);
    }

    /**
     * Resolves the attribute through the theme, then passes the resolved value's data to
     * obtainStyledAttributes as a style resource and reads the same attribute back at index 0;
     * when no color is found, the -1 default, which is opaque white, comes back.
     */
    public final int getColor(int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        int[] textSizeAttr = new int[]{attr};
        int indexOfAttrTextSize = 0;
        TypedArray a = context.obtainStyledAttributes(typedValue.data, textSizeAttr);
        int color = a.getColor(indexOfAttrTextSize, -1);
        // The TypedArray is recycled after the color is copied out, as obtainStyledAttributes
        // requires.
        a.recycle();
        return color;
    }
}
