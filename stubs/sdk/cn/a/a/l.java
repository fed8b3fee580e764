/*
 * Stand-in for a missing part of the app's okhttp-based request wrapper cn.a.a (obfuscated, not
 * served): one common request parameter. application/MyApplication only hands an empty list of
 * these to the config builder k.a_2, so it carries no members.
 */
package cn.a.a;

public class l {
}
