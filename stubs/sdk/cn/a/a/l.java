/*
 * Stand-in for a missing part of the app's okhttp-based request wrapper cn.a.a (obfuscated, not
 * served): one common request parameter, a key and its value. application/MyApplication hands a
 * list of these (empty) to the config builder k.a_2.
 */
package cn.a.a;

public class l {

    private final String key;
    private final String value;

    public l(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
