/*
 * Accumulates text from resource ids, numbers, spaces and newlines through chainable calls, and
 * exposes the result as a CharSequence by delegating to its StringBuilder.
 */
package com.drabedex.a6w.misc.units;

import android.content.Context;

import com.drabedex.a6w.helpers.SystemHelper;

import java.io.Serializable;

public final class TextBuilder implements Serializable, CharSequence
{
    private StringBuilder builder;
    private Context context;
    
    public TextBuilder(Context context)
    {
        builder = new StringBuilder();
        this.context = context;
    }

    public final TextBuilder appendResource(int resourceId)
    {
        // Resources are resolved with the Context given at construction, at the moment of the
        // call.
        String text = SystemHelper.getText(resourceId, context);
        builder.append(text);
        return this;
    }

    public final TextBuilder newLine()
    {
        builder.append("\n");
        return this;
    }

    public final TextBuilder space()
    {
        builder.append(" ");
        return this;
    }

    public final TextBuilder appendInt(int value)
    {
        builder.append(value);
        return this;
    }

    /**
     * length, charAt and subSequence reflect the text built so far, with the same index rules as
     * StringBuilder.
     */
    @Override
    public final int length()
    {
        return builder.length();
    }

    @Override
    public final char charAt(int p1)
    {
        return builder.charAt(p1);
    }

    @Override
    public final CharSequence subSequence(int p1, int p2)
    {
        return builder.subSequence(p1, p2);
    }

    @Override
    public final String toString()
    {
        return builder.toString();
    }
}
