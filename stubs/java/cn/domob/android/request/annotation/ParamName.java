// Stand-in for the Domob SDK's cn.domob.android.request.annotation.ParamName, which is not published in
// any registry: the parameter name a field is sent under.
package cn.domob.android.request.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamName {
	String value();
}
