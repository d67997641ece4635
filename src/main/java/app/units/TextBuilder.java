/*
 * Builds text piece by piece and exposes it as a CharSequence, resolving string resources through
 * StringResolver with the Context given at construction.
 */
package app.units;

import android.content.Context;

import app.res.StringResolver;

import java.io.Serializable;

public final class TextBuilder implements CharSequence, Serializable
{
    public StringBuilder text;
    public Context context;

    public TextBuilder(Context context)
    {
        text = new StringBuilder();
        this.context = context;
    }

    public final void appendNewline()
    {
        text.append("\n");
    }

    public final void appendResource(int resId)
    {
        text.append(StringResolver.getString(resId, context));
    }

    public final void appendSpace()
    {
        text.append(" ");
    }

    /**
     * charAt(), length() and subSequence() read the builder's current contents, so their results
     * change as more text is appended.
     */
    public final char charAt(int index)
    {
        return text.charAt(index);
    }

    public final int length()
    {
        return text.length();
    }

    public final CharSequence subSequence(int start, int end)
    {
        return text.subSequence(start, end);
    }

    public final String toString()
    {
        return text.toString();
    }
}
