// Stand-in for the Domob SDK's cn.domob.android.request.annotation.RequiredField, which is not published
// in any registry: marks a field that is sent (empty) even when null.
package cn.domob.android.request.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequiredField {
}
