/*
 * Abstract ArrayAdapter base that only forwards the context, row layout resource and item array to
 * its superclass.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T>
{
	public BaseArrayAdapter(Context context, int resource, T[] objects)
	{
		super(context, resource, objects);
	}
}
