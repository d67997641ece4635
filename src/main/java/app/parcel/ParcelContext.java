/*
 * Holds the state for one parcel read: a list of objects and the class loader used to resolve
 * class names found in the parcel.
 */
package app.parcel;

import java.util.ArrayList;

public final class ParcelContext {
	public ArrayList<Object> objects;
	public ClassLoader classLoader;

	public ParcelContext() {
		objects     = new ArrayList<Object>();
		// Without an explicit loader, the loader that loaded ParcelContext itself is used.
		classLoader = ParcelContext.class.getClassLoader();
	}

	public ParcelContext(ClassLoader classLoader) {
		objects = new ArrayList<Object>();
		this.classLoader = classLoader;
	}
}
