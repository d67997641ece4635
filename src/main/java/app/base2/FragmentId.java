/*
 * Runtime-retained annotation that gives a type one int id, readable through reflection.
 */
package app.base2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface FragmentId {

	int value();

}
