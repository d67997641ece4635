/*
 * Button handler in the result detail dialog that opens the item's web URL with an ACTION_VIEW
 * intent started from the dialog's context.
 */
package app.results;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenUrlClickListener implements View.OnClickListener
{
	public final ResultDetailDialog dialog;
	public final ResultItem         item;

	@Override
	public final void onClick(View view)
	{
		// Any failure, such as no installed app handling the URI, is printed and swallowed rather
		// than thrown out of the click.
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.item.getWebUrl()));
			dialog.getContext().startActivity(intent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public OpenUrlClickListener(ResultDetailDialog instance, ResultItem resultItem)
	{
		this.dialog = instance;
		this.item = resultItem;
	}
}
