/*
 * Fills a table layout with fixed rows through the TableBuilder helpers: one text row, one
 * three-column row and six toggle rows, each label looked up from string resources through the
 * supplied context.
 */
package com.drabedex.a6w.feedback;

import android.content.Context;
import android.widget.TableLayout;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.table.TableBuilder;

public final class InfoTable extends TableBuilder
{
	public InfoTable(TableLayout tableLayout, Context context)
	{
		super(tableLayout, context);
	}



	/**
	 * Rows appear in the order they are added here. The last toggle passes its two flags the other
	 * way round from the five before it, and the three-column row carries the literal cells "-/+"
	 * and "+++".
	 */
	@Override
	public final void fillRows()
	{
		addTextRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_FpijAbdVlllzwa, context),
				SystemHelper.getText(Strings.klrqmtrCcbwukzabc_PpsAtbVtymbfv, context));

		addThreeColumnRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_SstusdhIuxxgmaslnrDjzqzdwyk, context),
				"-/+",
				"+++");

		addToggleRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_AntHixdYvo, context), false, true);

		addToggleRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_CfeskqEmllvzarhOrbiw, context), false, true);

		addToggleRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_DyvpAbdapwtkqbcThcqj, context), false, true);

		addToggleRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_CfeskqVdsofvTlel, context), false, true);

		addToggleRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_CfeskqCdbhmuwjcBectx, context), false, true);

		addToggleRow(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_Orljv_Asz, context), true, false);
	}
}
