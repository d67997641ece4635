/*
 * Holds the objects already handled during one parcel read or write, so repeated references become
 * list indexes, plus the class loader for named classes.
 */
package com.drabedex.utils.system.android.parcelable;

import java.util.ArrayList;

public final class ParcelContext
{
  ArrayList<Object> objects;
  public ClassLoader classLoader;

  public ParcelContext()
  {
    objects     = new ArrayList<>();
    classLoader = getClass().getClassLoader();
  }

  public ParcelContext(ClassLoader loader)
  {
    objects     = new ArrayList<>();
    classLoader = loader;
  }

  public final void addObject(Object obj)
  {
    objects.add(obj);
  }

}
