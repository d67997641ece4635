/*
 * A collection type that is also written as a SmartParcelable.
 */
package com.drabedex.utils.system.android.parcelable;

import java.util.Collection;

public interface ParcelableCollection<E> extends SmartParcelable, Collection<E>
{

}
