/*
 * Builds SmartParcelable instances from a parcel by creating a class with its no-argument
 * constructor and filling its annotated fields through ParcelHelper.readFields. If no class is
 * fixed, the class name is read from the parcel first. Both Parcelable createFromParcel entry
 * points start a new ParcelContext.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;

import java.lang.annotation.Annotation;

public class ParcelableCreator implements ParcelCreator
{
  private Class<? extends Annotation>[] annotationClasses;
  private Class<? extends SmartParcelable> parcelClass;

  public ParcelableCreator()
  {
    // ParcelField.class is not a SmartParcelable class, so this resolves to the private annotation
    // constructor and leaves the class unset.
    this(ParcelField.class);
  }

  public ParcelableCreator(Class<? extends SmartParcelable> clazz)
  {
    this(clazz, ParcelField.class);
  }

  private ParcelableCreator(Class<? extends Annotation>... classes)
  {
    this(null, classes);
  }

  public ParcelableCreator(Class<? extends SmartParcelable> clazz, Class<? extends Annotation>... classes)
  {
    annotationClasses = classes;
    parcelClass = clazz;
  }

  @Override
  public final SmartParcelable createWithContext(Parcel parcel, ParcelContext parcelContext)
  {
    String className = null;
    try
    {
      Class<?> clazz = parcelClass;
      // With no fixed class, the parcel must hold the class name as its next string.
      if(clazz == null)
      {
        className = parcel.readString();
        clazz     = parcelContext.classLoader.loadClass(className).asSubclass(SmartParcelable.class);
      }

      SmartParcelable object = (SmartParcelable)clazz.newInstance();
      ParcelHelper.readFields(object, parcel, parcelContext, annotationClasses);
      return object;
    }
    catch(Exception e)
    {
      throw new ParcelException("Can't create " + className + " from parcel", e);
    }
  }

  @Override
  public Object createFromParcel(Parcel source, ClassLoader loader)
  {
    return createWithContext(source, new ParcelContext(loader));
  }

  @Override
  public Object createFromParcel(Parcel source)
  {
    return createWithContext(source, new ParcelContext());
  }

  @Override
  public Object[] newArray(int size)
  {
    return new SmartParcelable[size];
  }
}
