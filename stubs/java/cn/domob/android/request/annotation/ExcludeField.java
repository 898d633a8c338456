// Stand-in for the Domob SDK's cn.domob.android.request.annotation.ExcludeField, which is not published
// in any registry: marks a field that is never sent.
package cn.domob.android.request.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExcludeField {
}
