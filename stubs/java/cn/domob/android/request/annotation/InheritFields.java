// Stand-in for the Domob SDK's cn.domob.android.request.annotation.InheritFields, which is not published
// in any registry: on a request class, its superclasses' fields are sent too.
package cn.domob.android.request.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InheritFields {
}
