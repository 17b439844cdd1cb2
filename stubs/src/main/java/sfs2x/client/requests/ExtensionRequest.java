package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Room;

/** SmartFox client stand-in: a command for the server's extension, zone-level when room is null. */
public record ExtensionRequest(String cmd, ISFSObject params, Room room) implements BaseRequest {

    public ExtensionRequest(String cmd, ISFSObject params) {
        this(cmd, params, null);
    }
}
