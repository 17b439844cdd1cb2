package sfs2x.client.entities;

/** SmartFox client stand-in: a user; the client marks its own user with setMe. */
public class SFSUser implements User {

    private final int id;
    private final String name;
    private boolean me;

    public SFSUser(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isItMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
