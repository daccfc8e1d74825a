/*
 * Base OkGo callback that parses the response body into the type argument T with Gson. When T is a
 * BaseData, it stores the server's total count and throws on any result code other than 200.
 * onError then shows that message, or a fixed network-failure text, as a long Toast.
 */
package com.dorvonor.cdzp.base;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.bean.BaseData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 统一Json请求回调
 */

public abstract class SimpleJsonCallBack<T> extends AbsCallback<T> {

    /**
     * Keeps the last non-null count seen; a response without one leaves it unchanged, so 37 stays
     * 37.
     */
    protected int dataCount; //总数

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        // The runtime class must directly extend SimpleJsonCallBack with a concrete type, as in
        // new SimpleJsonCallBack<AdviceData>(){}, or this ParameterizedType cast fails.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        data = gson.fromJson(jsonReader, type);
        if (data instanceof BaseData) {
            BaseData baseData = (BaseData) data;
            if (baseData.getDataCount() != null) {  //记录总数
                dataCount = baseData.getDataCount();
            }
            // Checked after the count is stored, so a rejected response still updates dataCount.
            if (baseData.getResultId() != 200) {
                //直接将服务端的错误信息抛出
                throw new IllegalStateException(baseData.getResultType());
            }
        }
        return data;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        if (exception instanceof IllegalStateException) {
            Toast.makeText(App.getInstance(), exception.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(App.getInstance(), "数据获取失败,请检测您的网络", Toast.LENGTH_LONG).show();
        }
    }
}
