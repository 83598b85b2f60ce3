/*
 * Thin wrappers around one shared Gson instance, for turning objects into JSON and parsing JSON
 * into a given type.
 */
package Comman;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
	private static Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
