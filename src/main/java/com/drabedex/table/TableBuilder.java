/*
 * Appends rows of TextViews to a given TableLayout, all using the light Roboto typeface fetched
 * once in the constructor. The text row puts a centered title and a bold value after an empty
 * weighted cell. The toggle and three-column rows are each preceded by a divider row and have a
 * 48dp minimum height. Toggle cells show "+" or "-", and cells use 3dp side padding. The darkTheme
 * flag selects which divider drawable is used.
 */
package com.drabedex.table;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drabedex.promo.apps.PromoResources;
import com.drabedex.utils.system.android.font.RobotoLight;

public abstract class TableBuilder
{
	/**
	 * Shared by every cell; bold cells derive their style from it.
	 */
	Typeface typeface;
	protected Context context;
	private TableLayout table;
	private boolean darkTheme = false;

	public TableBuilder(TableLayout table, Context context)
	{
		this.table = table;
		this.context = context;
		typeface = RobotoLight.getLight(context);
	}

	protected final void addTextRow(String title, String text)
	{
		TableRow.LayoutParams lp;
		TableRow row = new TableRow(context);
		table.addView(row);

		// Weight 1 on the empty first cell lets it take the spare width, pushing the title and
		// value to the right.
		lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT, 1);

		TextView valueText = new TextView(context);
		valueText.setLayoutParams(lp);
		row.addView(valueText);

		// Converts 3dp to pixels with truncation. Example: density 1.5 gives 4.5, stored as 4.
		int sidePadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				3,
				context.getResources().getDisplayMetrics()
		);


		TextView titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(sidePadding, 0, sidePadding, 0);
		titleText.setTypeface(typeface);
		row.addView(titleText);

		TextView valueText2 = new TextView(context);
		valueText2.setGravity(Gravity.CENTER);
		valueText2.setText(text);
		valueText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		valueText2.setGravity(Gravity.CENTER);
		valueText2.setPadding(sidePadding, 0, sidePadding, 0);
		valueText2.setTypeface(typeface, Typeface.BOLD);

		row.addView(valueText2);

	}

	/**
	 * Adds a divider row and then a row with a title cell and two "+"/"-" cells.
	 */
	protected final void addToggleRow(String title, boolean toggleLeft, boolean toggleRight)
	{
		TableRow headerRow = new TableRow(context);
		if (darkTheme)
			headerRow.setBackgroundResource(PromoResources.Drawable2.list_divider_material_dark);
		else
			headerRow.setBackgroundResource(PromoResources.Drawable2.list_divider_material_light);
		table.addView(headerRow);

		TableRow row = new TableRow(context);
		// Example: 48dp at density 3 is a 144 pixel minimum height.
		row.setMinimumHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				48,
				context.getResources().getDisplayMetrics()
		));
		// Cells use MATCH_PARENT height so their backgrounds fill the full row height.
		int rowHeight = TableLayout.LayoutParams.MATCH_PARENT;
		table.addView(row);

		int sidePadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				3,
				context.getResources().getDisplayMetrics()
		);

		TableRow.LayoutParams layoutParam;

		// Weight 1 lets the title cell absorb the row's spare width.
		layoutParam = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				rowHeight,
				1);

		TextView titleText = new TextView(context);
		titleText.setLayoutParams(layoutParam);
		titleText.setBackgroundResource(PromoResources.Drawable2.picker_keyboard_btn_left);
		titleText.setText(title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleText.setTypeface(typeface);
		row.addView(titleText);

		// This one LayoutParams object is given to both toggle cells, so a change to it affects
		// both.
		layoutParam = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				rowHeight
		);

		TextView valueText = new TextView(context);
		valueText.setLayoutParams(layoutParam);
		// true shows a bold "+"; false shows a regular "-".
		valueText.setText(toggleLeft ? "+" : "-");
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		valueText.setGravity(Gravity.CENTER);
		valueText.setPadding(sidePadding, 0, sidePadding, 0);
		if (toggleLeft)
			valueText.setTypeface(typeface, Typeface.BOLD);
		else
			valueText.setTypeface(typeface);

		row.addView(valueText);

		TextView valueText2 = new TextView(context);
		valueText2.setLayoutParams(layoutParam);
		valueText2.setText(toggleRight ? "+" : "-");
		valueText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		valueText2.setGravity(Gravity.CENTER);
		valueText2.setPadding(sidePadding, 0, sidePadding, 0);

		if (toggleRight)
			valueText2.setTypeface(typeface, Typeface.BOLD);
		else
			valueText2.setTypeface(typeface);
		row.addView(valueText2);
	}

	/**
	 * Same divider and 48dp layout as the toggle row, with free text instead of toggles: the title
	 * has no background, text1 is regular and text2 is bold.
	 */
	protected final void addThreeColumnRow(String title, String text1, String text2)
	{
		TableRow headerRow = new TableRow(context);
		if (darkTheme)
			headerRow.setBackgroundResource(PromoResources.Drawable2.list_divider_material_dark);
		else
			headerRow.setBackgroundResource(PromoResources.Drawable2.list_divider_material_light);
		table.addView(headerRow);

		TableRow row = new TableRow(context);
		row.setMinimumHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				48,
				context.getResources().getDisplayMetrics()
		));
		table.addView(row);

		int sidePadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				3,
				context.getResources().getDisplayMetrics()
		);

		// Weight 1 on the title takes the spare width, so the two value columns are only as wide
		// as their text.
		TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.MATCH_PARENT,
				1
		);

		TextView titleText = new TextView(context);
		titleText.setLayoutParams(layoutParam);
		titleText.setText(title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleText.setTypeface(typeface);
		row.addView(titleText);

		// The two value cells share this object, as in the toggle row.
		layoutParam = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.MATCH_PARENT
		);

		TextView valueText = new TextView(context);
		valueText.setLayoutParams(layoutParam);
		valueText.setText(text1);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		valueText.setGravity(Gravity.CENTER);
		valueText.setPadding(sidePadding, 0, sidePadding, 0);
		valueText.setTypeface(typeface);

		row.addView(valueText);

		TextView valueText2 = new TextView(context);
		valueText2.setLayoutParams(layoutParam);
		valueText2.setText(text2);
		valueText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		valueText2.setGravity(Gravity.CENTER);
		valueText2.setPadding(sidePadding, 0, sidePadding, 0);
		valueText2.setTypeface(typeface, Typeface.BOLD);
		row.addView(valueText2);
	}
}
