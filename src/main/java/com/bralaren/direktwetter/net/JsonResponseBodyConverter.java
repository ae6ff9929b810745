/*
 * Retrofit response converter: reads the whole body as text and lets Gson map it onto the type
 * given at construction.
 */
package com.bralaren.direktwetter.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "BaseRequestCoder";

    private final Gson mGson;
    private final Type type;

    public JsonResponseBodyConverter(Gson gson, Type type) {
        this.mGson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // string() buffers the entire body; malformed JSON makes Gson throw a JsonParseException
        // subtype.
        String response = responseBody.string();
        return mGson.fromJson(response, type);

    }
}
