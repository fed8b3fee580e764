/*
 * Stand-in for the JPush client SDK (not served): the callback that receives the result of
 * JPushInterface.setAliasAndTags, as util/JPushAliasManager implements it.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param code  0 when the alias and tags were set; any other value is a failure
     * @param alias the alias that was asked for
     * @param tags  the tags that were asked for
     */
    void gotResult(int code, String alias, Set<String> tags);
}
