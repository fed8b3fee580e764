package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries a request's parameter map through an Intent extra.
 */
public class SerializableMap implements Serializable {

    private HashMap<String, Object> map;

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }
}
