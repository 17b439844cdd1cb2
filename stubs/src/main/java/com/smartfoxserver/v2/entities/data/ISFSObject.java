/*
 * Declares only four of the real ISFSObject's many methods.
 */
package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;
import java.util.Set;

/** SmartFox client stand-in: a request's or event's data, by key. */
public interface ISFSObject extends Serializable {

    void putLong(String key, long value);

    void putByteArray(String key, byte[] value);

    Set<String> getKeys();

    SFSDataWrapper get(String key);
}
