package sfs2x.client.entities;

import java.util.ArrayList;
import java.util.List;

/** SmartFox client stand-in: a room whose user list its holder keeps current. */
public class SFSRoom implements Room {

    private final int id;
    private final String name;
    private final List<User> users = new ArrayList<>();

    public SFSRoom(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<User> getUserList() {
        return users;
    }
}
