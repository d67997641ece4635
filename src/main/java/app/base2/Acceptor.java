package app.base2;

public interface Acceptor<T> {

	/**
	 * The parameter is typed Object, so T is not enforced.
	 */
	void accept(T t);

}
