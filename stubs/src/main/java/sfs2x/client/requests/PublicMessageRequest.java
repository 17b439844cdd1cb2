package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Room;

/** SmartFox client stand-in: a message to everyone in a room. */
public record PublicMessageRequest(String message, ISFSObject params, Room room) implements BaseRequest {
}
