package com.dramezo.finance.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/** One record of the stand-in server's state (a user, a tender, a card...): a map with typed reads. */
public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, ?> from) {
        super(from);
    }

    /** Builds a record from key/value pairs: Rec.of("id", 1, "name", "x"). */
    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return r;
    }

    public Rec with(String k, Object v) {
        put(k, v);
        return this;
    }

    public String s(String k) {
        Object v = get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !Double.isInfinite((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public double d(String k) {
        Object v = get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        try {
            return v == null || "".equals(v) ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int i(String k) {
        return (int) Math.round(d(k));
    }

    public long l(String k) {
        return Math.round(d(k));
    }

    public boolean b(String k) {
        Object v = get(k);
        if (v instanceof Boolean) return (Boolean) v;
        return d(k) != 0 || "true".equals(String.valueOf(v));
    }

    /** Adds to a money field, kept rounded to the cent. */
    public double add(String k, double amount) {
        double v = State.round2(d(k) + amount);
        put(k, v);
        return v;
    }
}
