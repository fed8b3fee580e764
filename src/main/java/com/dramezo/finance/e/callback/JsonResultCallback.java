/*
 * Turns an OkHttp response into the type argument a subclass gives this callback: the body text
 * when that argument is String, a fastjson conversion for any other type, and the Response itself
 * when no type argument is visible.
 */
package com.dramezo.finance.e.callback;

import okhttp3.Response;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonResultCallback<T> extends ResultCallback<T> {

    /**
     * 按子类声明的泛型解析 Response：泛型为 String 时返回响应体文本，
     * 否则用 fastjson 转换；没有泛型信息时返回 Response 本身
     */
    @Override
    public T parseResponse(Response response) throws IOException {
        // Only the direct superclass is inspected; for example, an anonymous new
        // JsonResultCallback<User>(){...} yields User, while a raw subclass yields a plain Class
        // and falls through to returning the Response.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) type)
                    .getActualTypeArguments();
            Type argument = typeArguments[0];
            if (argument == String.class) {
                return (T) response.body().string();
            }
            else {
                return JSON.parseObject(response.body().string(), argument);
            }
        }
        return (T) response;
    }


}
