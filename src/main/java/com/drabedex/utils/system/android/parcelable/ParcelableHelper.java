/*
 * Reflection-based serializer that writes and reads the annotated fields of SmartParcelable
 * objects in field-name order, so the reader meets values in the same sequence the writer produced
 * them. writeFields and readFields walk the cached FieldInfo list of a class. They handle String
 * and int/long/double/float directly, collections through writeCollection/readList, nested
 * SmartParcelable fields through a marker int, and anything else through Parcel
 * writeValue/readValue. A shared ParcelContext records each object as it is written or read. A
 * repeated reference is stored as its index in that list, so both sides must register objects in
 * the same order.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;

import app.parcel.ParcelContext;
import app.parcel.SmartParcelCreator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class ParcelableHelper {
    /**
     * One ClassInfo per class, kept for the life of the process; getClassInfo guards it with the
     * class lock.
     */
    public static HashMap<Class<?>, ClassInfo> classInfoCache = new HashMap<Class<?>, ClassInfo>();

    public static synchronized ClassInfo getClassInfo(Class<?> cls) {
        ClassInfo classInfo;
        // Lookup and insert happen under one lock, so each class gets a single ClassInfo and its
        // field list and CREATOR are resolved once.
        if(classInfoCache.containsKey(cls)) {
            classInfo = classInfoCache.get(cls);
        } else {
            classInfo = new ClassInfo(cls);
            classInfoCache.put(cls, classInfo);
        }
        return classInfo;
    }

    public static SmartParcelable readSmartParcelable(Parcel parcel, ClassInfo classInfo, ParcelContext parcelContext) throws IllegalAccessException, NoSuchFieldException {
        SmartParcelCreator smartParcelCreator;
        try {
            if(classInfo.creator == null) {
                // Class.getField also finds inherited public static fields, so a subclass without
                // its own CREATOR uses BaseParcelable's. A missing field or a value that is not a
                // SmartParcelCreator becomes a ParcelableException naming the class.
                classInfo.creator = (SmartParcelCreator)classInfo.clazz.getField("CREATOR").get(null);
            }
            smartParcelCreator = classInfo.creator;
        } catch(Exception e) {
            throw new ParcelableException("No CREATOR in " + classInfo.clazz.getName(), e);
        }
        return smartParcelCreator.readFrom(parcel, parcelContext);
    }

    public static ArrayList readList(Parcel parcel, ParcelContext parcelContext) throws NoSuchFieldException, IllegalAccessException, ClassNotFoundException {
        // Mirrors writeCollection: -1 means null, 0 means empty with nothing further stored, and
        // any other size is followed by a class name.
        int size = parcel.readInt();
        if(size == -1) {
            return null;
        }
        if(size == 0) {
            return new ArrayList();
        }
        String willReadType = parcel.readString();
        // The name is the runtime class of the first written element, and every element is read
        // with that class's creator; e.g. size 3 with class Foo reads three Foo objects.
        Class cls = parcelContext.classLoader.loadClass(willReadType);
        ClassInfo classInfo = ParcelableHelper.getClassInfo(cls);
        if(SmartParcelable.class.isAssignableFrom(cls)) {
            ArrayList arrayList2 = new ArrayList(size);
            int i = 0;
            while(true) {
                int i2 = i;
                if(i2 >= size) {
                    break;
                }
                arrayList2.add(ParcelableHelper.readSmartParcelable(parcel, classInfo, parcelContext));
                i = i2 + 1;
            }
            return arrayList2;
        }
        // Non-SmartParcelable elements were written with Parcel.writeList, so the whole list is
        // read back with readArrayList.
        return parcel.readArrayList(parcelContext.classLoader);
    }

    public static void readFields(SmartParcelable smartParcelable, Parcel parcel, ParcelContext parcelContext, Class<? extends Annotation>... clsArr) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
        // The object is registered in the context before its fields are read, matching
        // writeFields. A 101 marker then resolves to the same index the writer used.
        ClassInfo classInfo = ParcelableHelper.getClassInfo(smartParcelable.getClass());
        parcelContext.objects.add(smartParcelable);
        for(FieldInfo fieldInfo : classInfo.getFieldInfos(clsArr)) {
            try {
                // Annotated fields may be private, so reflection access is enabled before setting.
                if(!fieldInfo.field.isAccessible()) {
                    fieldInfo.field.setAccessible(true);
                }
                if(!fieldInfo.isBaseParcelable) {
                    Class type = fieldInfo.type;
                    // Branch order mirrors writeFields. Collection fields are read as a list and
                    // converted to the declared type, and anything else falls back to readValue
                    // with the context's class loader.
                    fieldInfo.field.set(smartParcelable, type == String.class ? parcel.readString() : type == Integer.TYPE ? Integer.valueOf(parcel.readInt()) : type == Long.TYPE ? Long.valueOf(parcel.readLong()) : type == Double.TYPE ? Double.valueOf(parcel.readDouble()) : type == Float.TYPE ? Float.valueOf(parcel.readFloat()) : fieldInfo.isCollection ? ParcelableHelper.toFieldCollection(ParcelableHelper.readList(parcel, parcelContext), type) : parcel.readValue(parcelContext.classLoader));
                } else {
                    int readInt = parcel.readInt();
                    // Markers written by writeFields: 103 for null, 101 for a back-reference, and
                    // any other value (100) means the object itself follows.
                    if(readInt == 103) {
                        fieldInfo.field.set(smartParcelable, (Object)null);
                    } else if(readInt == 101) {
                        // Index into the objects registered so far; e.g. 0 is the outermost object
                        // whose fields are being read.
                        fieldInfo.field.set(smartParcelable, parcelContext.objects.get(parcel.readInt()));
                    }else {
                        Object obj;
                        if(fieldInfo.isInterface) {
                            // Interface-typed fields carry the concrete class name before the
                            // object, because the declared type cannot supply a CREATOR.
                            obj = ParcelableHelper.readSmartParcelable(parcel, ParcelableHelper.getClassInfo(parcelContext.classLoader.loadClass(parcel.readString())), parcelContext);
                        } else {
                            if(fieldInfo.typeInfo == null) {
                                // The declared type's ClassInfo is cached on the FieldInfo so
                                // later reads skip the map lookup.
                                fieldInfo.typeInfo = ParcelableHelper.getClassInfo(fieldInfo.type);
                            }
                            obj = ParcelableHelper.readSmartParcelable(parcel, fieldInfo.typeInfo, parcelContext);
                        }
                        fieldInfo.field.set(smartParcelable, obj);
                    }
                }
            } catch(Exception e) {
                throw new ParcelableException("Can't read field \"" + fieldInfo.name + "\" from parcel", e);
            }
        }
    }

    /**
     * Converts the ArrayList from readList to the declared field type. The list is returned as is
     * when null or already an instance of that type. A concrete class gets a new instance, and
     * SortedSet, Set and Queue get TreeSet, LinkedHashSet and LinkedList. Any other abstract or
     * interface type also gets the list itself.
     */
    static Collection toFieldCollection(List list, Class<?> type) throws Exception {
        if(list == null || type.isInstance(list)) {
            return list;
        }
        Collection collection;
        if(!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            // Needs an accessible no-argument constructor; a failure here propagates to
            // readFields, which wraps it with the field name.
            collection = (Collection) type.newInstance();
        } else if(SortedSet.class.isAssignableFrom(type)) {
            collection = new TreeSet();
        } else if(Set.class.isAssignableFrom(type)) {
            collection = new LinkedHashSet();
        } else if(Queue.class.isAssignableFrom(type)) {
            collection = new LinkedList();
        } else {
            return list;
        }
        collection.addAll(list);
        return collection;
    }

    public static void writeSmartParcelable(Parcel parcel, SmartParcelable smartParcelable, ParcelContext parcelContext) {
        try {
            // Flags are always 0, and the shared context is passed down so nested objects join the
            // same back-reference list.
            smartParcelable.writeToParcel(parcel, 0, parcelContext);
        } catch(Exception e) {
            throw new ParcelableException("Can't writeBaseParcelable = " + smartParcelable, e);
        }
    }

    /**
     * Only the first element's class chooses the path. If it is a SmartParcelable, each element is
     * written with the shared context; otherwise the copied list goes through Parcel.writeList.
     */
    public static void writeCollection(Parcel parcel, Collection collection, ParcelContext parcelContext) {
        if(collection == null) {
            parcel.writeInt(-1);
        } else if(collection.isEmpty()) {
            parcel.writeInt(0);
        } else {
            // Copying to an ArrayList gives the first element by index for any collection kind.
            ArrayList arrayList = new ArrayList(collection);
            parcel.writeInt(collection.size());
            Class<? extends Object> collectionClass = arrayList.get(0).getClass();
            parcel.writeString(collectionClass.getName());
            if(SmartParcelable.class.isAssignableFrom(collectionClass)) {
                for(SmartParcelable obj2 : (ArrayList<SmartParcelable>) arrayList) {
                    ParcelableHelper.writeSmartParcelable(parcel, obj2, parcelContext);
                }
                return;
            }
            parcel.writeList(arrayList);
        }
    }

    /**
     * Registers obj in the context before its fields, so a field pointing back to it, or to any
     * object written earlier in the same context, becomes marker 101 plus its index instead of
     * recursing.
     */
    public static void writeFields(Object obj, Parcel parcel, ParcelContext parcelContext, Class<? extends Annotation>... clsArr) {
        Class<? extends Object> cls = obj.getClass();
        try {
            if(parcelContext == null) {
                // A null context starts a fresh one, so a top-level call begins with an empty
                // reference list.
                parcelContext = new ParcelContext();
            }
            ClassInfo classInfo = ParcelableHelper.getClassInfo(cls);
            parcelContext.objects.add(obj);
            for(FieldInfo fieldInfo : classInfo.getFieldInfos(clsArr)) {
                try {
                    if(!fieldInfo.field.isAccessible()) {
                        fieldInfo.field.setAccessible(true);
                    }
                    Object obj2 = fieldInfo.field.get(obj);
                    if(fieldInfo.isBaseParcelable) {
                        // Markers: 103 = null, 101 = index of an object already written, 100 = object follows
                        if(obj2 == null) {
                            parcel.writeInt(103);
                        } else {
                            // List.indexOf uses equals, so an object equal to one already written
                            // is also stored as a back-reference.
                            int index = parcelContext.objects.indexOf(obj2);
                            if(index != -1) {
                                parcel.writeInt(101);
                                parcel.writeInt(index);
                            } else {
                                parcel.writeInt(100);
                                if(fieldInfo.isInterface) {
                                    // The concrete class name is written only for interface-typed
                                    // fields; readFields loads it to find the CREATOR.
                                    parcel.writeString(obj2.getClass().getName());
                                    ParcelableHelper.writeSmartParcelable(parcel, (SmartParcelable) obj2, parcelContext);
                                } else {
                                    SmartParcelable smartParcelable = (SmartParcelable) obj2;
                                    ParcelableHelper.writeSmartParcelable(parcel, smartParcelable, parcelContext);
                                }
                            }
                        }
                    } else {
                        Class type = fieldInfo.type;
                        if(type == String.class) {
                            parcel.writeString((String) obj2);
                        } else if(type == Integer.TYPE) {
                            parcel.writeInt((obj2 != null ? (Integer) obj2 : 0));
                        } else if(type == Long.TYPE) {
                            parcel.writeLong(obj2 != null ? (Long) obj2 : 0L);
                        } else if(type == Double.TYPE) {
                            parcel.writeDouble(obj2 != null ? (Double) obj2 : 0.0d);
                        } else if(type == Float.TYPE) {
                            parcel.writeFloat(obj2 != null ? (Float) obj2 : 0.0f);
                        } else if(fieldInfo.isCollection) {
                            ParcelableHelper.writeCollection(parcel, (Collection) obj2, parcelContext);
                        } else {
                            // Collections in fields not flagged as collections are copied to an
                            // ArrayList when they are not already a List, so writeValue receives a
                            // List.
                            if(obj2 != null && (obj2 instanceof Collection) && !(obj2 instanceof List)) {
                                obj2 = new ArrayList((Collection) obj2);
                            }
                            parcel.writeValue(obj2);
                        }
                    }
                } catch(Exception e) {
                    // A field failure names the field here and is wrapped again below with the
                    // class name.
                    throw new ParcelableException("Can't write field = " + fieldInfo.name, e);
                }
            }
        } catch(Exception e) {
            throw new ParcelableException("Can't create parcel from " + cls.getName(), e);
        }
    }

    /**
     * Per-class cache of the CREATOR and the sorted list of annotated fields, both filled lazily.
     */
    public static final class ClassInfo {
        public final Class<?> clazz;
        public SmartParcelCreator creator;
        public ArrayList fieldInfos;

        /**
         * The first call fixes the field list, and later calls return it whatever annotation
         * classes they pass. It walks the class and every superclass, keeps each declared field
         * that carries any of the annotations once, and sorts by name so writer and reader agree;
         * e.g. fields b and a are handled a then b. A null or empty annotation array throws.
         */
        public final List<FieldInfo> getFieldInfos(Class<? extends Annotation>... clsArr) {
            synchronized(this) {
                if(this.fieldInfos != null) {
                    return this.fieldInfos;
                }
                if(clsArr != null && clsArr.length != 0) {
                    ArrayList arrayList = new ArrayList();
                    Class cls = this.clazz;
                    while(cls != null) {
                        for(Field field : cls.getDeclaredFields()) {
                            int length = clsArr.length;
                            int i = 0;
                            while(true) {
                                if(i >= length) {
                                    break;
                                }
                                if(field.getAnnotation(clsArr[i]) != null) {
                                    arrayList.add(new FieldInfo(field));
                                    break;
                                }
                                i++;
                            }
                        }
                        cls = cls.getSuperclass();
                    }
                    Collections.sort(arrayList);
                    this.fieldInfos = arrayList;
                    return this.fieldInfos;
                }
                throw new ParcelableException();
            }
        }

        public ClassInfo(Class<?> cls) {
            this.clazz = cls;
            cls.isInterface();
        }
    }

    /**
     * Reflection data for one annotated field. Its type flags are computed once in the constructor
     * and pick the write and read branch.
     */
    public static final class FieldInfo implements Comparable {
        public final String name;
        public ClassInfo typeInfo;
        public final Class<?> type;
        public final Field field;
        public final boolean isCollection;
        public final boolean isBaseParcelable;
        public final boolean isInterface;

        @Override
        public final int compareTo(Object obj) {
            FieldInfo fieldInfo = (FieldInfo)obj;
            // Ordering is by field name only, so two fields with the same name compare equal.
            return this.name.compareTo(fieldInfo.name);
        }

        @Override
        public final String toString() {
            return "FieldInfo{field=" + this.field.getName() + ", isBaseParcelable=" + this.isBaseParcelable + ", isCollection=" + this.isCollection + '}';
        }

        public FieldInfo(Field field) {
            this.field = field;
            this.type = field.getType();
            this.isCollection = Collection.class.isAssignableFrom(this.type);
            // A SmartParcelable type takes the marker path even if it is also a Collection,
            // because both readers and writers test isBaseParcelable first.
            this.isBaseParcelable = SmartParcelable.class.isAssignableFrom(this.type);
            this.name = field.getName();
            this.isInterface = this.type.isInterface();
        }
    }
}
