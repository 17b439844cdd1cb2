package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/** SmartFox client stand-in: logs in to a zone. */
public record LoginRequest(String userName, String password, String zoneName, ISFSObject params) implements BaseRequest {
}
