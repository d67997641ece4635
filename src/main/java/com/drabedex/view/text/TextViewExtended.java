/*
 * A text view that, when built from XML, reads two custom attributes: encryptedText sets the text,
 * and typeface swaps the font while keeping the current style. Text given as a resource reference
 * is fetched through AppHelper's string provider, and any other value is set as the raw string.
 */
package com.drabedex.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.app.AppHelper;
import com.drabedex.utils.system.android.font.RobotoLight;
import com.drabedex.utils.system.android.font.RobotoRegular;
import com.drabedex.utils.system.android.font.TypefaceHolder;
import com.facebook.ads.R;

public class TextViewExtended extends AppCompatTextView
{
	private Context context;

	public TextViewExtended(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		// In edit mode the constructor returns before reading any attributes, so the layout
		// preview shows the default text and font.
		if (isInEditMode())
			return;

		TypedArray array   = context.obtainStyledAttributes(attrs, R.styleable.TextViewExtended);
		int        indexes = array.getIndexCount();

		for (int i = 0; i < indexes; i++)
		{
			int index = array.getIndex(i);

			if (index == R.styleable.TextViewExtended_encryptedText)
			{
				// The -1 default means the attribute holds a literal value rather than a resource
				// reference.
				int resourceId = array.getResourceId(R.styleable.TextViewExtended_encryptedText, -1);

				if (resourceId != -1)
				{
					setText(AppHelper.getProvider().getStrings().getString(resourceId, this.context));
				}
				else
				{
					setText(array.getString(R.styleable.TextViewExtended_encryptedText));
				}
			}
			else if (index == R.styleable.TextViewExtended_typeface)
			{
				int typefaceIndex = array.getInt(R.styleable.TextViewExtended_typeface, 0);

				// The existing style, such as bold or italic, is carried over to the new font,
				// with NORMAL used when no typeface is set yet.
				int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;

				switch (typefaceIndex)
				{
					case 0:
					{
						// nic nie ustawiamy
						break;
					}
					case 1:
					{
						TextViewFonts.setFont(this, RobotoRegular.getRegular(context), style);
						break;
					}
					case 2:
					{
						TextViewFonts.setFont(this, RobotoLight.getLight(context), style);
						break;
					}
					case 3:
					{
						// the medium typeface is loaded once from assets and cached
						if (TypefaceHolder.typeface == null)
						{
							TypefaceHolder.typeface = Typeface.createFromAsset(this.context.getAssets(), "Roboto-Medium.ttf");
						}
						TextViewFonts.setFont(this, TypefaceHolder.typeface, style);
						break;
					}
				}
			}
		}

		// Recycling returns the TypedArray to the system, so it must come after the loop has
		// finished reading it.
		array.recycle();
	}
}
