// Stand-in for OkGo 3.x's Converter: turns the okhttp response into the callback's data type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
