/*
 * Reflectively writes and reads the annotated fields of objects to and from an Android Parcel.
 * Field lists and CREATOR lookups are cached per class in ClassInfo, and fields are sorted by name
 * so writeFields and readFields visit them in the same order; that order is the wire format, and
 * both sides must use the same annotation classes. SmartParcelable fields are prefixed by a marker
 * int (103 null, 101 index into the context, 100 new object), and collections by a size and an
 * element class name. The ParcelContext records each object before its fields are handled.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;
import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ParcelHelper
{
  /**
   * Each ClassInfo also keeps the field list it built on the first getFields call.
   */
  private static HashMap<Class<?>, ClassInfo> classInfoCache = new HashMap<Class<?>, ClassInfo>();

  /**
   * Returns the shared ClassInfo for a class, creating it on first request; synchronized because
   * the static map is shared by every caller.
   */
  private static synchronized ClassInfo getClassInfo(Class<?> clazz)
  {
    ClassInfo classInfo = null;
    if(classInfoCache.containsKey(clazz))
      classInfo = classInfoCache.get(clazz);
    else
    {
      classInfo = new ClassInfo(clazz);
      classInfoCache.put(clazz, classInfo);
    }
    return classInfo;
  }

  // region Read

  public static void readFields(
          Object sourceObject,
          Parcel parcel,
          ParcelContext parcelContext,
          Class<? extends Annotation>... annotationClasses)
  {
    // A null context starts a fresh one, so index references can only reach objects added from
    // this call onward.
    if(parcelContext == null)
      parcelContext = new ParcelContext();

    // Registered before its fields are read, so a 101 marker met in this object or in nested
    // objects read with the same context can resolve to it by position.
    parcelContext.addObject(sourceObject);

    for(FieldInfo fieldInfo : getClassInfo(sourceObject.getClass()).getFields(annotationClasses))
    {
      try
      {
        if(!fieldInfo.field.isAccessible())
          fieldInfo.field.setAccessible(true);

        if(fieldInfo.isBaseParcelable)
        {
          // Marker: 103 means null, 101 means an index into parcelContext.objects follows, and any
          // other value is taken as a new object written in place.
          int objectType = parcel.readInt();
          if(objectType == 103)//Object is null
            fieldInfo.field.set(sourceObject, null);
          else if(objectType == 101)//Object from ParcelContext
          {
            int fromMapPos = parcel.readInt();
            Object obj     = parcelContext.objects.get(fromMapPos);
            fieldInfo.field.set(sourceObject, obj);
          }
          else //Object from parcel
          {
            Object obj = null;

            //Interface
            if(fieldInfo.isInterface)
            {
              String cls         = parcel.readString();
              // For interface-typed fields the writer put the concrete class name first; it must
              // implement the field type, otherwise asSubclass throws and the field fails.
              ClassInfo classInf = getClassInfo(parcelContext.classLoader.loadClass(cls).asSubclass(fieldInfo.type));
              obj                = readObject(parcel, classInf, parcelContext);
            }
            else
            {
              // The declared type's ClassInfo is looked up once and kept on the FieldInfo for
              // later reads.
              if(fieldInfo.classInfo == null)
                fieldInfo.classInfo = getClassInfo(fieldInfo.type);

              obj = readObject(parcel, fieldInfo.classInfo, parcelContext);
            }

            fieldInfo.field.set(sourceObject, obj);
          }
        }
        else // read primitives and collection
        {
          Object value = null;
          // The branch order must match writeFields; types not listed fall through to
          // Parcel.readValue, which reads what writeValue wrote.
          if(fieldInfo.type == String.class)
            value = parcel.readString();
          else if(fieldInfo.type == int.class)
            value = parcel.readInt();
          else if(fieldInfo.type == long.class)
            value = parcel.readLong();
          else if(fieldInfo.type == double.class)
            value = parcel.readDouble();
          else if(fieldInfo.type == float.class)
            value = parcel.readFloat();
          else if(fieldInfo.isCollection)
            value = ParcelableHelper.toFieldCollection(readList(parcel, parcelContext), fieldInfo.type);
          else
            value = parcel.readValue(parcelContext.classLoader);

          fieldInfo.field.set(sourceObject, value);
        }
      }
      catch(Exception e)
      {
        // Any failure, such as an out-of-range index or a class that cannot be loaded, is wrapped
        // together with the field name.
        throw new ParcelException("Can't read field \"" + fieldInfo.name + "\" from parcel", e);
      }
    }
  }

  /**
   * Reads the layout writeCollection produces: size (-1 for null, 0 for empty), then the first
   * element's class name, then the elements. Example: a list of two SmartParcelable items arrives
   * as 2, the class name, then two objects each read by that class's CREATOR.
   */
  public static List readList(Parcel parcel, ParcelContext parcelContext) throws ClassNotFoundException
  {
    final int size = parcel.readInt();

    if(size == -1)//null
      return null;

    if(size == 0)
      return new ArrayList();

    String className = parcel.readString();
    Class clazz      = parcelContext.classLoader.loadClass(className);
    ClassInfo info   = getClassInfo(clazz);

    // Every element is read with the first element's CREATOR; other element classes go through
    // Parcel.readArrayList, matching writeList on the write side.
    if(SmartParcelable.class.isAssignableFrom(clazz))
    {
      List arrayList = new ArrayList(size);
      for(int i = 0; i < size; i++)
        arrayList.add(readObject(parcel, info, parcelContext));
      return arrayList;
    }
    else
      return parcel.readArrayList(parcelContext.classLoader);
  }

  /**
   * Delegates to the class's CREATOR and passes the same context, so nested objects share its
   * object list.
   */
  private static Object readObject(Parcel parcel, ClassInfo classInfo, ParcelContext parcelContext)
  {
    return classInfo.getCreator().createWithContext(parcel, parcelContext);
  }

  //endregion

  //region Write

  public static void writeFields(
          Object sourceObject,
          Parcel parcel,
          ParcelContext parcelContext,
          Class<? extends Annotation>... annotationClasses)
  {
    Object value;
    Class<?> clazz = sourceObject.getClass();
    try
    {
      // Mirrors readFields step for step; any change to field order, markers or type branches here
      // must be made there too.
      if(parcelContext == null)
        parcelContext = new ParcelContext();

      ClassInfo info = getClassInfo(clazz);
      // Added before the fields, so a field holding this same object is written as a 101 index
      // instead of a new copy.
      parcelContext.addObject(sourceObject);

      for(FieldInfo f : info.getFields(annotationClasses))
      {
        try
        {
          if(!f.field.isAccessible())
            f.field.setAccessible(true);

          value = f.field.get(sourceObject);
          if(f.isBaseParcelable)
          {
            if(value == null) //WRITE NULL
              parcel.writeInt(103);
            else
            {
              // indexOf compares with equals, so an equal but distinct object is also written as a
              // reference to the earlier one.
              int objectMapPosition = parcelContext.objects.indexOf(value);
              if(objectMapPosition != -1) //WRITE FROM PARCEL CONTEXT
              {
                parcel.writeInt(101);
                parcel.writeInt(objectMapPosition);
              }
              else //WRITE NEW PARCELABLE
              {
                parcel.writeInt(100);

                // Interface fields need the runtime class name so readFields can load the concrete
                // class and use its CREATOR.
                if(f.isInterface)
                  parcel.writeString(value.getClass().getName());

                writeParcelable(parcel, (SmartParcelable)value, parcelContext);
              }
            }
          }
          else//NO PARCELABLE
          {
            // Primitive fields come back boxed from field.get and are unboxed by the cast; an int
            // field must hit the Integer branch, and so on.
            if(f.type == String.class)
              parcel.writeString((String)value);
            else if(f.type == int.class)
              parcel.writeInt(value != null ? (Integer)value : 0);
            else if(f.type == long.class)
              parcel.writeLong(value != null ? (Long)value : 0);
            else if(f.type == double.class)
              parcel.writeDouble(value != null ? (Double)value : 0);
            else if(f.type == float.class)
              parcel.writeFloat(value != null ? (Float)value : 0);
            else
            {
              if(f.isCollection)
                writeCollection(parcel, (Collection)value, parcelContext);
              else
              {
                // Collections that are not Lists, such as a Set held in an Object field, are
                // copied into an ArrayList before writeValue, so they read back as a list.
                if(value != null && value instanceof Collection && !(value instanceof List))
                  value = new ArrayList((Collection)value);

                parcel.writeValue(value);
              }
            }
          }
        }
        catch(Exception e)
        {
          throw new ParcelException("Can't write field = " + f.name, e);
        }
      }
    }
    catch(Exception e)
    {
      // Also receives the per-field ParcelException, so a failure carries both the class name and
      // the field name.
      throw new ParcelException("Can't create parcel from " + clazz.getName(), e);
    }
  }

  /**
   * Writes -1 for null and 0 for empty, matching readList. The element class is taken from the
   * first element only; if it is a SmartParcelable, every element is cast and written through its
   * own writeToParcel, otherwise the copied list goes to Parcel.writeList.
   */
  public static void writeCollection(Parcel parcel, Collection value, ParcelContext parcelContext)
  {
    if(value == null)
    {
      parcel.writeInt(-1);
      return;
    }

    if(value.isEmpty())
    {
      parcel.writeInt(0);
      return;
    }

    // Copied to an ArrayList so any Collection can be indexed and handed to writeList.
    ArrayList data = new ArrayList(value);
    parcel.writeInt(value.size());
    Class clazz = data.get(0).getClass();
    parcel.writeString(clazz.getName());

    if(SmartParcelable.class.isAssignableFrom(clazz))
      for(SmartParcelable object : (ArrayList<SmartParcelable>)data)
        writeParcelable(parcel, object, parcelContext);
    else
      parcel.writeList(data);
  }

  /**
   * Calls writeToParcel with flags 0 and a new context built from the caller's class loader.
   */
  private static void writeParcelable(Parcel parcel, SmartParcelable object, ParcelContext parcelContext)
  {
    try
    {
      object.writeToParcel(parcel, 0, new app.parcel.ParcelContext(parcelContext.classLoader));
    }
    catch(Exception e)
    {
      throw new ParcelException("Can't writeBaseParcelable = " + object, e);
    }
  }
  //endregion

  //region Inner classes

  public static final class ClassInfo
  {
    private final Class<?>        clazz;
    private final String          simpleName;
    private final String          className;
    private final boolean         isInterface;
    /**
     * Filled on the first getCreator call from the class's CREATOR field.
     */
    private ParcelCreator         creator;
    private List<FieldInfo>       fields;

    public ClassInfo(Class<?> clazz)
    {
      this.clazz       = clazz;
      this.simpleName  = clazz.getSimpleName();
      this.className   = clazz.getName();
      this.isInterface = clazz.isInterface();
    }

    public final ParcelCreator getCreator()
    {
      try
      {
        if(creator == null)
        {
          // getField only finds public fields, inherited ones included; a CREATOR that is not a
          // ParcelCreator fails the cast and is reported as missing.
          Field field = clazz.getField("CREATOR");
          creator = (ParcelCreator)field.get(null);
        }
        return creator;
      }
      catch(Exception e)
      {
        throw new ParcelException("No CREATOR in " + clazz.getName(), e);
      }
    }

    public final List<FieldInfo> getFields(Class<? extends Annotation>... annotationClasses)
    {
      // Annotation classes are only checked when the list is first built; later calls get the
      // cached list whatever they pass.
      if(fields == null)
      {
        if(annotationClasses == null || annotationClasses.length == 0)
          throw new ParcelException("getParcelFields() - AnnotationClasses can't by empty");

        Annotation annotation = null;
        List<FieldInfo> array = new ArrayList<FieldInfo>();
        // Walks from the class up through every superclass, so inherited annotated fields are
        // included; a field matching several annotation classes is added once because of the
        // break.
        for(Class clazz = this.clazz; clazz != null; clazz = clazz.getSuperclass())
        {
          for(Field field : clazz.getDeclaredFields())
          {
            for(Class<? extends Annotation> annotationClass : annotationClasses)
            {
              annotation = field.getAnnotation(annotationClass);
              if(annotation != null)
              {
                array.add(new FieldInfo(field, annotation));
                break;
              }
            }
          }
        }
        // Sorted by name so the order does not depend on getDeclaredFields; the sort is stable, so
        // same-named fields from a class and its superclass stay in subclass-first order.
        Collections.sort(array);
        fields = array;
      }
      return fields;
    }
  }

  public static final class FieldInfo implements Comparable
  {
    private final Field field;
    private final boolean isBaseParcelable;
    private final boolean isCollection;
    private final boolean isInterface;
    private final String name;
    final Class<?> type;
    private Annotation annotation;
    /**
     * Set lazily by readFields for SmartParcelable fields whose type is not an interface.
     */
    ClassInfo classInfo;

    public FieldInfo(Field field, Annotation annotation)
    {
      this.field          = field;
      this.type           = field.getType();
      this.annotation     = annotation;
      // A field type can be both a Collection and a SmartParcelable, as with ParcelableCollection;
      // isBaseParcelable is checked first, so such fields take the marker path.
      this.isCollection   = Collection.class.isAssignableFrom(type);
      this.isBaseParcelable  = SmartParcelable.class.isAssignableFrom(type);
      this.name           = field.getName();
      this.isInterface    = type.isInterface();
    }

    /**
     * Orders by field name only; comparing with anything other than a FieldInfo throws
     * ClassCastException.
     */
    @Override
    public final int compareTo(@NonNull Object another)
    {
      final FieldInfo other = (FieldInfo)another;
      return name.compareTo(other.name);
    }

    @Override
    public final String toString()
    {
      return "FieldInfo{" +
              "field=" + field.getName() +
              ", isBaseParcelable=" + isBaseParcelable +
              ", isCollection=" + isCollection +
              '}';
    }
  }

  //endregion
}
