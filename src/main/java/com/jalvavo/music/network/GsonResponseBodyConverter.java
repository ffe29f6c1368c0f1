/*
 * Reads a whole response body as UTF-8 text, logs it, then parses it with the adapter for the
 * expected type.
 */
package com.jalvavo.music.network;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import com.bravotra.android.core.Logger;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // bytes() loads the full body into memory and consumes it.
        String json = new String(value.bytes(), "utf-8");
        Logger.info("request result ----> ", json);
        return adapter.fromJson(json);
    }
}
