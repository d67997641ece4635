/*
 * Keeps ProductBinders under string keys, storing the given map itself rather than a copy.
 * getKeysByType returns the keys whose binder's getType equals the given type, in the map's
 * iteration order; a null binder value would throw NullPointerException.
 */
package com.drabedex.android.billing.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BinderRegistry
{
    public final Map<String, ProductBinder> adaptersByType;

    public BinderRegistry(Map<String, ProductBinder> binders)
    {
        adaptersByType = binders;
    }

    public final List<String> getKeysByType(String type)
    {
        List<String> result = new ArrayList<>();

        for (String key : adaptersByType.keySet())
        {
            if (adaptersByType.get(key).getType().equals(type))
            {
                result.add(key);
            }
        }

        return result;
    }
}
