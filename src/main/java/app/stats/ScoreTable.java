/*
 * Fills the TableLayout held by TableBuilder with a two-column score table. It adds a heading row,
 * a cell-less row carrying a divider background, a row of column symbols with a 48dp minimum
 * height, and then seven labelled rows through the inherited addRow. The context, table and both
 * text colors are inherited from the base class. The first value column is drawn in the secondary
 * color and the second in the primary color throughout.
 */
package app.stats;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.res.StringResolver;
import app.res.AppDrawables;
import app.res.ids.StringKeys;
import app.table.TableBuilder;

public final class ScoreTable extends TableBuilder {
	public ScoreTable(TableLayout table, FragmentActivity fragmentManager) {
		super(table, fragmentManager);
	}

	@Override
	public final void buildTable() {
		String column1 = StringResolver.resolve(StringKeys.lk_pmexjokCdlzizrfih_FwfeAneVozarbh, context);
		String column2 = StringResolver.resolve(StringKeys.lk_pmexjokCdlzizrfih_PwpAmnVdbaqxa, context);

		TableRow tableRow = new TableRow(context);
		table.addView(tableRow);
		// Because the empty first cell absorbs the leftover width, both column headings are pushed
		// to the right edge of the table.
		TableRow.LayoutParams columns1Params = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f); //takes the remaining space.
		TextView emptySpace = new TextView(context);
		emptySpace.setLayoutParams(columns1Params);
		tableRow.addView(emptySpace);
		// 3dp converted to pixels for the screen density and truncated by the cast; at density 3.0
		// this gives 9 px. It is used as horizontal padding on both headings.
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());

		TextView column1View = new TextView(context);
		column1View.setGravity(Gravity.CENTER);
		column1View.setText(column1);
		column1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		column1View.setGravity(Gravity.CENTER);
		column1View.setPadding(px, 0, px, 0);
		column1View.setTextColor(secondaryTextColor);
		tableRow.addView(column1View);

		TextView column2View = new TextView(context);
		column2View.setGravity(Gravity.CENTER);
		column2View.setText(column2);
		column2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		column2View.setGravity(Gravity.CENTER);
		column2View.setPadding(px, 0, px, 0);
		column2View.setTextColor(primaryTextColor);
		tableRow.addView(column2View);

		String take = StringResolver.resolve(StringKeys.lk_pmexjokCdlzizrfih_SzqplpiIxlmyrhxmayDescanzmz, context);
		TableRow header = new TableRow(context);
		// This row has no cells; it only carries the divider background between the headings and
		// the symbol row.
		header.setBackgroundResource(AppDrawables.cx_list_divider_material_light);
		table.addView(header);
        TableRow tableRow2 = new TableRow(context);
		// 48dp converted to pixels, for example 144 px at density 3.0, used as the minimum row
		// height.
		int px44 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
		tableRow2.setMinimumHeight(px44);
        table.addView(tableRow2);

		int px3 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());

		// With MATCH_PARENT height the label fills the row height, so CENTER_VERTICAL centers it
		// within the 48dp minimum. Weight 1 pushes the symbol cells right. TableLayout aligns
		// cells by index, so those cells sit under the two headings.
		TableRow.LayoutParams columnTakeRank = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
		TextView takeText = new TextView(context);
		takeText.setLayoutParams(columnTakeRank);
		takeText.setText(take);
		takeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		takeText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		takeText.setTextColor(secondaryTextColor);
		tableRow2.addView(takeText);
		TableRow.LayoutParams columnDefaultParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		TextView negativeText = new TextView(context);
		negativeText.setLayoutParams(columnDefaultParams);
		// The first symbol cell takes the secondary color, matching the first heading column.
		negativeText.setText("-/+");
		negativeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		negativeText.setGravity(Gravity.CENTER);

		negativeText.setPadding(px3, 0, px3, 0);
		negativeText.setTextColor(secondaryTextColor);
		tableRow2.addView(negativeText);
		TextView positiveText = new TextView(context);
		positiveText.setLayoutParams(columnDefaultParams);
		// The second symbol cell takes the primary color, matching the second heading column.
		positiveText.setText("+++");
		positiveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		positiveText.setGravity(Gravity.CENTER);
		positiveText.setPadding(px3, 0, px3, 0);
		positiveText.setTextColor(primaryTextColor);
		tableRow2.addView(positiveText);
		// Each addRow call passes a resolved label and two flags. Six rows pass false then true,
		// while the sixth row passes true then false, so the inherited addRow receives a different
		// flag pair for that row alone.
		addRow(StringResolver.resolve(StringKeys.lk_pmexjokCdlzizrfih_AuqHbjeYyc, context), false, true);
		addRow(StringResolver.resolve(StringKeys.j6q_drwtillCnwxiavmiv_CiaketEhmzlvmyaOweeo, context), false, true);
		addRow(StringResolver.resolve(StringKeys.j6q_drwtillCnwxiavmiv_DbrhAeovqkjgcivTmfmb, context), false, true);
		addRow(StringResolver.resolve(StringKeys.j6q_drwtillCnwxiavmiv_CiaketVytcvrTsxr, context), false, true);
		addRow(StringResolver.resolve(StringKeys.j6q_drwtillCnwxiavmiv_CiaketCycvcqiqvBjfpp, context), false, true);
		addRow(StringResolver.resolve(StringKeys.lk_pmexjokCdlzizrfih_Oyieo_Acc, context), true, false);
		addRow(StringResolver.resolve(StringKeys.lk_pmexjokCdlzizrfih_OuuillTnTczwOzzAafmyqgrr, context), false, true);

	}
}
