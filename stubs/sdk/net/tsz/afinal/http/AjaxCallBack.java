/*
 * Stand-in for afinal's request callback (not served). activity/home_find/UserInfActivity
 * subclasses it and calls super in each hook. FinalHttp calls the hooks on the main thread:
 * onSuccess with the response text or onFailure(error, HTTP status or 0, message). It reports
 * no upload progress (onLoading is only there for the caller's override).
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * @param t       what went wrong
     * @param errorNo the HTTP status, or 0 when no answer came
     * @param strMsg  the answer's text or the error's message
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
