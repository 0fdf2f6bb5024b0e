/*
 * Keeps one shared Gson instance, which is thread-safe, and checks whether text is a JSON object
 * or array.
 */
package com.ralsato.commonlibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Json 工具
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * 是 json 对象或数组时为 true
     */
    public static boolean isGoodJson(String json) {
        if (StringUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // Valid JSON that is only a primitive or null, such as "42", gives false.
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            // Malformed text raises JsonParseException, of which JsonSyntaxException is a
            // subclass, and gives false.
            return false;
        }
    }
}
