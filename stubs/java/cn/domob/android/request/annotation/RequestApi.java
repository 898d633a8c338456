// Stand-in for the Domob SDK's cn.domob.android.request.annotation.RequestApi, which is not published in
// any registry: on a request class, the URL RequestManager.sendAnnotated sends to, and POST or GET.
package cn.domob.android.request.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequestApi {
	String url();

	boolean post() default false;
}
