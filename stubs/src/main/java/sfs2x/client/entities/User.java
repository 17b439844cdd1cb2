package sfs2x.client.entities;

import java.io.Serializable;

/** SmartFox client stand-in: a user in the zone. */
public interface User extends Serializable {

    /**
     * Only three of the real User interface's many methods are declared.
     */
    int getId();

    String getName();

    boolean isItMe();
}
