/*
 * Shows items with the platform multiple-choice row layout. ArrayAdapter creates each row and
 * fills its text, then the light font is applied to the row's text1 view when the layout has one.
 * Nothing here tracks which items are checked.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;

public final class MultipleChoiceAdapter<T> extends BaseArrayAdapter<T>
{
	public MultipleChoiceAdapter(Context context, T[] objects)
	{
		super(context, android.R.layout.simple_list_item_multiple_choice, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = super.getView(position, convertView, parent);
		
		TextView textView = (TextView)v.findViewById(android.R.id.text1);
		if(textView != null)
		{
			TextViewFonts.setFont(textView, RobotoLight.getLight(getContext()));			
		}
		
		return v;
	}
}
