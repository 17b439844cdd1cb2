package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;

/** SmartFox client stand-in: one value of an ISFSObject. */
public class SFSDataWrapper implements Serializable {

    private final Object object;

    /**
     * Takes only the value; the real wrapper also holds an SFSDataType, read with getTypeId.
     */
    public SFSDataWrapper(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
