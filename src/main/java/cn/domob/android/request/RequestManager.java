/*
 * Sends HTTP requests for a Context, either on the calling thread or through a thread pool,
 * applying shared headers, multi-value header params and timeouts to every request. Each call goes
 * through dispatch, which builds a RequestInfo and wraps it in a RequestTask; synchronous calls
 * return the Response, asynchronous ones return nothing and report only through the Callback.
 * Parameters can also come from plain objects whose fields are read by reflection into Params,
 * with a RequestApi annotation choosing the URL and method.
 */
package cn.domob.android.request;

import android.content.Context;
import android.text.TextUtils;

import cn.domob.android.request.annotation.ExcludeField;
import cn.domob.android.request.annotation.InheritFields;
import cn.domob.android.request.annotation.ParamName;
import cn.domob.android.request.annotation.RequestApi;
import cn.domob.android.request.annotation.RequiredField;
import cn.domob.android.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class RequestManager {

	private static Logger log = new Logger(HttpConnector.class.getSimpleName());
	/**
	 * Stays 0 until set, which RequestInfo treats as keeping its 20000 ms default; readTimeout
	 * works the same way.
	 */
	private int connectTimeout;
	private int readTimeout;
	private Context context;
	private ThreadPoolExecutor executor;
	/**
	 * Key to String[] of values; this map and headers are handed to every request by reference, so
	 * later additions affect requests that have not yet run.
	 */
	private Map multiValueParams;
	private Map headers;
	private Logger logger;
	/**
	 * Field types besides String that collectFieldParams turns into a parameter, in primitive and
	 * boxed forms.
	 */
	private List supportedTypes;

	public RequestManager(Context context) {
		this.context = context;
		supportedTypes = new ArrayList();
		supportedTypes.add(int.class);
		supportedTypes.add(double.class);
		supportedTypes.add(float.class);
		supportedTypes.add(long.class);
		supportedTypes.add(char.class);
		supportedTypes.add(short.class);
		supportedTypes.add(boolean.class);
		supportedTypes.add(Integer.class);
		supportedTypes.add(Double.class);
		supportedTypes.add(Float.class);
		supportedTypes.add(Long.class);
		supportedTypes.add(Character.class);
		supportedTypes.add(Short.class);
		supportedTypes.add(Boolean.class);
		// A cached pool creates threads as needed for async tasks; setExecutor can replace it.
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		multiValueParams = new HashMap();
		headers = new HashMap();

		logger = new Logger(RequestManager.class.getSimpleName());
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public Map getMultiValueParams() {
		return multiValueParams;
	}

	public void addMultiValueParam(String key, String... values) {
		if (multiValueParams != null) {
			// A new key stores the varargs array itself. An existing key gets both arrays joined
			// in order, e.g. [a] then add(b, c) gives [a, b, c]; a stored null is replaced by
			// values, and null values leave the stored array unchanged.
			if (!multiValueParams.containsKey(key)) {
				multiValueParams.put(key, values);
			} else {
				String[] validValues = (String[]) multiValueParams.get(key);
				if (validValues != null) {
					if (values != null) {
						String[] tmp = new String[validValues.length + values.length];
						int index = 0;
						for (int i = 0; i < validValues.length; i++) {
							tmp[index] = validValues[i];
							index++;
						}
						for (int i = 0; i < values.length; i++) {
							tmp[index] = values[i];
							index++;
						}
						validValues = tmp;
					}
				} else {
					validValues = values;
				}

				multiValueParams.put(key, validValues);
			}
		}
	}

	public Map getHeaders() {
		return headers;
	}

	public void addHeader(String key, String value) {
		if (headers != null) {
			// A second call with the same key replaces the earlier value.
			headers.put(key, value);
		}
	}

	public void setExecutor(ThreadPoolExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Blocks until the request finishes and returns its Response, which is never null.
	 */
	public Response get(String url) {
		return dispatch(null, url, null, RequestInfo.METHOD_GET, true, null);
	}

	public Response post(String url, Params params) {
		return dispatch(params, url, null, RequestInfo.METHOD_POST, true, null);
	}

	/**
	 * Returns at once; the result reaches only the callback.
	 */
	public void getAsync(String url, Callback callback) {
		dispatch(null, url, callback, RequestInfo.METHOD_GET, false, null);
	}

	public void postAsyncWithParams(String url, Params params,
			Callback callback) {
		dispatch(params, url, callback, RequestInfo.METHOD_POST, false, null);
	}

	/**
	 * A POST with no params, so HttpConnector connects without writing a body.
	 */
	public void postAsyncWithTag(String url, Callback callback, String tag) {
		dispatch(null, url, callback, RequestInfo.METHOD_POST, false, tag);
	}

	public void getAsyncWithTag(String url, Callback callback, String tag) {
		dispatch(null, url, callback, RequestInfo.METHOD_GET, false, tag);
	}

	public void postAsyncWithArgs(String url, Callback callback,
			Object... objects) {
		// The fields of every object become parameters, as built by buildParams.
		postAsyncWithParams(url, buildParams(objects), callback);
	}

	public void getAsyncWithArgs(String url, Callback callback,
			Object... objects) {
		getAsyncWithParams(url, buildParams(objects), callback);
	}

	public void getAsyncWithParams(String url, Params params, Callback callback) {
		dispatch(params, url, callback, RequestInfo.METHOD_GET, false, null);
	}

	/**
	 * 如果第一个参数不为空，参数第一个参数必须为获取注解的类类型
	 */
	public void sendAnnotated(Callback callback, Object... objects) {
		// The class of the first object chooses URL and method through its RequestApi annotation,
		// and all objects, the first included, become parameters. Without the annotation nothing
		// is sent and the callback never runs; with no objects a GET with a null URL is sent,
		// which HttpConnector reports as ERROR_URL before onComplete.
		if ((objects != null) && (objects.length > 0)) {
			Class cls = objects[0].getClass();
			RequestApi requestApi = (RequestApi) cls
					.getAnnotation(RequestApi.class);
			if (requestApi != null) {
				if (requestApi.post()) {
					postAsyncWithArgs(requestApi.url(), callback, objects);
				} else {
					getAsyncWithArgs(requestApi.url(), callback, objects);
				}
			}
		} else {
			getAsync(null, callback);
		}
	}

	private Response dispatch(Params params, String url, Callback callback,
			String method, boolean isSync, String tag) {

		RequestInfo requestInfo = (new RequestInfo()).setTag(tag).setUrl(url)
				.setContext(context).setCallback(callback).setMethod(method)
				.setSync(isSync).setParams(params).setConnectTimeout(connectTimeout)
				.setReadTimeout(readTimeout).setMultiValueParams(multiValueParams).setHeaders(headers);

		RequestTask task = new RequestTask(requestInfo);
		Response response = null;
		// Sync requests run on the calling thread; async ones return null from here.
		if (requestInfo.isSync()) {
			response = task.getResponse();
		} else {
			// A null or shut-down executor drops the task without any callback.
			if ((executor != null) && !executor.isShutdown()) {
				executor.submit(task);
			}
		}
		return response;
	}

	private Params collectFieldParams(Object requestArg, Class clazz,
			Params params) {
		// Fills params in place and returns the same object. With InheritFields, superclass fields
		// are put first, recursing up to but not including Object.
		if (clazz != null) {
			InheritFields inheritFields = (InheritFields) clazz
					.getAnnotation(InheritFields.class);
			if (inheritFields != null) {
				Class superClass = clazz.getSuperclass();
				if ((superClass != null) && !superClass.equals(Object.class)) {
					collectFieldParams(requestArg, superClass, params);
				}
			}
			Field[] fields = clazz.getDeclaredFields();
			for (Field f : fields) {
				// Needed to read private fields; a failed read is logged and leaves obj null,
				// handled like a null field.
				f.setAccessible(true);
				ExcludeField excludeField = f.getAnnotation(ExcludeField.class);
				if (excludeField == null) {
					// 字段值
					Object obj = null;
					try {
						obj = f.get(requestArg);
					} catch (IllegalArgumentException e) {
						log.printStackTrace(e);
					} catch (IllegalAccessException e) {
						log.printStackTrace(e);
					}

					// 只允许是这些类型的字段
					Class cl = f.getType();
					String value = null;

					// Strings are used as they are and supported types through String.valueOf,
					// e.g. an int 5 gives 5 and a Boolean true gives true; any other type is
					// logged and skipped.
					if (cl.equals(String.class)) {
						value = (String) obj;
					} else if ((supportedTypes != null)
							&& supportedTypes.contains(cl)) {
						// A null boxed field stays null, like a null String, for the check below.
						value = obj == null ? null : String.valueOf(obj);
					} else {
						logger.e("parameters" + f.getName()
								+ "type is not supported,");
						continue;
					}
					// A null value drops the parameter unless the field has RequiredField, in
					// which case it is sent as an empty string.
					if (value == null) {
						RequiredField requiredField = f.getAnnotation(RequiredField.class);
						if (requiredField == null) {
							continue;
						} else {
							logger.e(f.getName() + "must parameters is null");
							value = "";
						}
					}
					String keyString = null;
					ParamName paramName = f.getAnnotation(ParamName.class);
					// A non-empty ParamName value replaces the field name as the key.
					if ((paramName != null) && !TextUtils.isEmpty(paramName.value())) {
						keyString = paramName.value();
					}
					if (TextUtils.isEmpty(keyString))
						keyString = f.getName();
					if (params != null) {
						params.put(keyString, value);
					}
				}
			}
			return params;
		}
		return params;
	}

	// 分析数组参数，生成HTTP请求参数
	private Params buildParams(Object[] requestArgs) {
		Params params = null;
		// No objects gives null, so the request carries no Params; otherwise one Params gathers
		// the fields of every object in order.
		if ((requestArgs != null) && (requestArgs.length > 0)) {
			params = new Params();
			for (int i = 0; i < requestArgs.length; i++) {
				// 获取对象中所有字段的
				Object requestArg = requestArgs[i];
				collectFieldParams(requestArg, requestArg.getClass(), params);
			}
		}
		return params;
	}
}
