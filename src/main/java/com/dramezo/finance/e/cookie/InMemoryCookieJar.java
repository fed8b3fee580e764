/*
 * Keeps cookies for an OkHttp client in a list held only in memory, so they last as long as this
 * object does. Both methods synchronize on the jar, so a save and a load never interleave.
 */
package com.dramezo.finance.e.cookie;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InMemoryCookieJar implements CookieJar {
    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> validCookies = new ArrayList<Cookie>();
        for (Cookie cookie : cookies) {
            // matches compares domain, path and secure flag with the URL; expired cookies are not
            // filtered here and are only purged on a later save.
            if (cookie.matches(url)) {
                validCookies.add(cookie);
            }
        }
        return validCookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        long now = System.currentTimeMillis();
        for (Cookie newCookie : newCookies) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                // For each incoming cookie, expired entries and any entry with the same name,
                // domain and path are removed; for example, saving cookie "a" for path "/"
                // replaces the older "a", and an incoming cookie already expired is then not
                // added, so it acts as a deletion.
                if (old.expiresAt() <= now
                        || (old.name().equals(newCookie.name())
                        && old.domain().equals(newCookie.domain())
                        && old.path().equals(newCookie.path()))) {
                    it.remove();
                }
            }
            if (newCookie.expiresAt() > now) {
                cookies.add(newCookie);
            }
        }
    }
}
