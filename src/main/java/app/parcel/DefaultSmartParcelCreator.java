/*
 * Rebuilds SmartParcelable objects from a Parcel. readFrom creates an instance of either a fixed
 * target class or a class whose name is first read from the parcel, then fills its fields through
 * ParcelableHelper.readFields. The two createFromParcel overloads only build a ParcelContext, with
 * the given or the default class loader, and delegate to readFrom.
 */
package app.parcel;

import android.os.Parcel;

import com.drabedex.utils.system.android.parcelable.ParcelField;
import com.drabedex.utils.system.android.parcelable.ParcelableException;
import com.drabedex.utils.system.android.parcelable.ParcelableHelper;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;

import java.lang.annotation.Annotation;

public class DefaultSmartParcelCreator implements SmartParcelCreator
{
	/**
	 * Annotation types that mark which fields are read; the one-argument constructor uses
	 * ParcelField alone.
	 */
	public Class<? extends Annotation>[] fieldAnnotations;
	/**
	 * When null, the writer must have put the class name as a string before the fields, because
	 * readFrom reads it first.
	 */
	public Class<? extends SmartParcelable>   targetClass;

	public DefaultSmartParcelCreator(Class<? extends SmartParcelable> targetClass)
	{
		this(targetClass, ParcelField.class);
	}

	public DefaultSmartParcelCreator(Class<? extends SmartParcelable> targetClass, Class<? extends Annotation>... fieldAnnotations)
	{
		this.fieldAnnotations = fieldAnnotations;
		this.targetClass = targetClass;
	}

	@Override public final SmartParcelable readFrom(Parcel parcel, ParcelContext ctx) {
		Class targetClass = null;
		String s = null;
		try {
			targetClass = this.targetClass;
			// Without a fixed class, the class name is read from the parcel
			if (targetClass == null) {
				s = parcel.readString();
				targetClass = ctx.classLoader.loadClass(s);
			}
			// The class needs a public no-argument constructor; any failure becomes a
			// ParcelableException whose message shows the class name read, or null when the class
			// was fixed.
			SmartParcelable parcelable = (SmartParcelable) targetClass.newInstance();
			ParcelableHelper.readFields(parcelable, parcel, ctx, fieldAnnotations);
			return parcelable;
		} catch (Exception e) {
			throw new ParcelableException("Can't create " + s + " from parcel", e);
		}
	}

	@Override
	public final Object createFromParcel(Parcel parcel, ClassLoader loader)
	{
		return readFrom(parcel, new ParcelContext(loader));
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return readFrom(parcel, new ParcelContext());
	}

	@Override
	public final Object[] newArray(int size)
	{
		// Always typed SmartParcelable[], whatever the target class is.
		return new SmartParcelable[size];
	}
}
