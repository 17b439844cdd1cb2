package com.smartfoxserver.v2.entities.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** SmartFox client stand-in: an ISFSObject that keeps its keys in the order they were put. */
public class SFSObject implements ISFSObject {

    private final Map<String, SFSDataWrapper> mapData = new LinkedHashMap<>();

    public static SFSObject newInstance() {
        return new SFSObject();
    }

    /**
     * Stores no data type with the value, unlike the real SFSObject, whose wrappers record LONG or
     * BYTE_ARRAY.
     */
    public void putLong(String key, long value) {
        mapData.put(key, new SFSDataWrapper(value));
    }

    public void putByteArray(String key, byte[] value) {
        mapData.put(key, new SFSDataWrapper(value));
    }

    public Set<String> getKeys() {
        return mapData.keySet();
    }

    public SFSDataWrapper get(String key) {
        return mapData.get(key);
    }
}
