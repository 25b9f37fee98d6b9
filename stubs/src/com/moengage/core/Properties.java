/*
 * Stand-in for the MoEngage SDK's event Properties (not served by the registry): the attributes
 * of one event, in the order they were added.
 */
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Properties {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public Properties addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
