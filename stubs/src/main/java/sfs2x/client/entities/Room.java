package sfs2x.client.entities;

import java.io.Serializable;
import java.util.List;

/** SmartFox client stand-in: a room and the users in it. */
public interface Room extends Serializable {

    /**
     * Only three of the real Room interface's many methods are declared.
     */
    int getId();

    String getName();

    List<User> getUserList();
}
