package com.dramezo.finance.e.cookie;

import a.l;
import a.m;
import a.s;

import java.util.ArrayList;
import java.util.List;

public final class InMemoryCookieJar implements m {
    private final List<l> cookies = new ArrayList<>();

    @Override
    public synchronized List<l> a(s url) {
        List<l> validCookies = new ArrayList<l>();
        for (l cookie : cookies) {
            if (cookie.a(url)) {
                validCookies.add(cookie);
            }
        }
        return validCookies;
    }

    @Override
    public synchronized void a(s url, List<l> newCookies) {
        cookies.addAll(newCookies);
    }
}
