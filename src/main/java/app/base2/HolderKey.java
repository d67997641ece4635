/*
 * Map key for a ParamsHolder class. Equality and the hash use only type, while key is the class
 * name plus "Holder"; for example, app.Foo gives app.FooHolder.
 */
package app.base2;

public final class HolderKey<Param, Result> {

	public Class<? extends ParamsHolder<Param, Result>> type;
	public String key;

	public HolderKey(Class<? extends ParamsHolder<Param, Result>> type) {
		this.type = type;
		key = type.getName() + "Holder";
	}

	@Override public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HolderKey<?, ?> holderKey = (HolderKey<?, ?>) o;

		return !(type != null ? !type.equals(holderKey.type) : holderKey.type != null);

	}

	@Override public final int hashCode() {
		return type != null ? type.hashCode() : 0;
	}
}
