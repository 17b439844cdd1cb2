/*
 * Turns a request name, a command and a hex-encoded payload into a SmartFox client request. encode
 * matches the request name case-insensitively. Login uses the stored user name and password, while
 * extension and public-message requests target the stored current room. Payloads are decoded from
 * hex into bytes and stored under key "m" of a new SFSObject. setUserName and setCurRoom must be
 * called before the requests that depend on them.
 */
package com.norvolio.network.smartfox;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.Arrays;
import java.util.List;

import sfs2x.client.entities.Room;
import sfs2x.client.requests.BaseRequest;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.LeaveRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.LogoutRequest;
import sfs2x.client.requests.PublicMessageRequest;
import sfs2x.client.util.ByteArray;

public class SFSEncoder
{
    private static final String TAG                         = SFSEncoder.class.getSimpleName();

    /**
     * Null until setUserName runs; setUserName stores "" in place of null.
     */
    private String              strUserName;
    /**
     * Nothing in this class changes it, so every login sends an empty password.
     */
    private String              strPassword                 = "";
    /**
     * Set through setCurRoom; may be null, and it is passed unchanged to room-scoped requests.
     */
    private Room                curRoom;

    public void setUserName(String strUserName) {
        if (strUserName == null) {
            this.strUserName = "";
        }
        else {
            this.strUserName = strUserName;
        }
    }

    public void setCurRoom(Room room) {
        this.curRoom = room;
    }

    /**
     * Returns null when strRequest is null or matches none of the names; strCmd is read only by
     * the ExtensionRequest branch.
     */
    public IRequest encode(String strCmd, String strRequest, String strData)
    {
        BaseRequest request = null;

        if (strRequest != null)
        {
            if (strRequest.equalsIgnoreCase("LoginRequest"))
            {
                request = new LoginRequest(this.strUserName, this.strPassword, "AEPatti", createSFSObject(strData));
            }
            else if (strRequest.equalsIgnoreCase("LogoutRequest"))
            {
                request = new LogoutRequest();
            }
            else if (strRequest.equalsIgnoreCase("LeaveRoomRequest"))
            {
                request = new LeaveRoomRequest();
            }
            else if (strRequest.equalsIgnoreCase("ExtensionRequest"))
            {
                ISFSObject objData = createSFSObject(strData);
                // Commands in the zone list are sent with no room. Every other command targets
                // curRoom, which may be null.
                request = new ExtensionRequest(strCmd, objData, isZoneRequest(strCmd) ? null : curRoom);
            }
            else if (strRequest.equalsIgnoreCase("KeepConnection"))
            {
                ISFSObject objData = SFSObject.newInstance();
                // The heartbeat ignores strCmd and strData and carries only the current time under
                // "t".
                objData.putLong("t", System.currentTimeMillis());
                request = new ExtensionRequest("keepconnection", objData);
            }
            else if (strRequest.equalsIgnoreCase("PublicMessageRequest"))
            {
                // Unlike the other branches, strData is sent as plain message text, not decoded
                // from hex.
                request = new PublicMessageRequest(strData, null, curRoom);
            }
        }

        return request;
    }

    private boolean isZoneRequest(String strCmd) {
        // The match is exact and case-sensitive, unlike the request-name checks in encode, and the
        // list is rebuilt on every call.
        List<String> arrCMDList = Arrays.asList(new String[] { "keepconnection", "Login", "getUserInfo", "systemmessage", "editusericon", "signin", "friendlist", "invitefbfriend", "addfbfriends", "friendonline", "friendhistory", "play", "deluxeplay", "playinRoom", "createPriRoom", "createFriRoom", "getpayload", "androidbuy", "setdegree" });
        return arrCMDList.contains(strCmd);
    }

    /**
     * Reads the input two characters at a time as one hex byte, so "0aff" gives bytes 0x0A and
     * 0xFF. With an odd length, the last character is ignored. A null input or the literal "null"
     * yields an empty array. A non-hex pair makes parseInt throw NumberFormatException.
     */
    public static ISFSObject createSFSObject(String hexData)
    {
        ISFSObject objData = SFSObject.newInstance();
        ByteArray bytData = new ByteArray();
        if (hexData != null && !"null".equals(hexData))
        {
            for (int i = 0; i < hexData.length() / 2; i++)
            {
                bytData.writeByte((byte)(Integer.parseInt(hexData.substring(i * 2, i * 2 + 2), 16) & 0xFF));
            }
        }
        objData.putByteArray("m", bytData.getBytes());
        return objData;
    }
}
