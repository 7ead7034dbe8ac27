/*
 * Thin Gson wrappers that build a fresh default Gson on each call, so no custom adapters, naming
 * policy or null-serialization settings ever apply.
 */
package com.zalvetra.zenvirel.model.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtils {

	public static <T> String toJson(T src, Type ofClass) {
		Gson gson = new Gson();
		String json = gson.toJson(src, ofClass);
		return json;
	}

	public static <T> T fromJson(String src, Class<T> toClass) {
		Gson gson = new Gson();
		return gson.fromJson(src, toClass);
	}

}
