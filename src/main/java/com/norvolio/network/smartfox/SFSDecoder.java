/*
 * Converts SmartFox objects to JSON text through one recursive toJson: a user or room becomes a
 * small fixed object, an ISFSObject becomes an object of its converted values, a byte array
 * becomes a hex string, and any other value passes through for JSONObject to write as it is. The
 * LinkedHashMaps hand keys over in insertion order, and the tests' expected strings follow that
 * order.
 */
package com.norvolio.network.smartfox;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.entities.SFSUser;

/**
 * Turns SmartFox users, rooms and events into the JSON the game reads. Byte arrays become
 * lowercase hex, the form in which the game sends its payloads to SFSEncoder.
 */
public class SFSDecoder {

    public static String ToJsonString(SFSUser user) {
        // A null user gives a null String, not JSON text.
        return (user == null) ? null : toJson(user).toString();
    }

    public static String ToJsonString(SFSRoom room) {
        return (room == null) ? null : toJson(room).toString();
    }

    /**
     * The event's type is left out; only its arguments are converted, each one by toJson.
     */
    public static String SFSEventtoJsonString(BaseEvent event) {
        Map<String, Object> mapJson = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : event.getArguments().entrySet()) {
            mapJson.put(entry.getKey(), toJson(entry.getValue()));
        }
        return new JSONObject(mapJson).toString();
    }

    private static Object toJson(Object obj) {
        Map<String, Object> mapJson = new LinkedHashMap<>();
        if (obj instanceof SFSUser user) {
            mapJson.put("id", user.getId());
            mapJson.put("name", user.getName());
            mapJson.put("isItMe", user.isItMe());
        }
        else if (obj instanceof SFSRoom room) {
            mapJson.put("id", room.getId());
            mapJson.put("name", room.getName());
            mapJson.put("userCount", room.getUserList().size());
        }
        else if (obj instanceof ISFSObject objData) {
            for (String strKey : objData.getKeys()) {
                mapJson.put(strKey, toJson(objData.get(strKey).getObject()));
            }
        }
        else if (obj instanceof byte[] arrBytes) {
            StringBuilder builder = new StringBuilder();
            for (byte b : arrBytes) {
                // %02x on a Byte prints its unsigned value in two digits: the bytes 0x0a and
                // (byte) 0xff give "0aff".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        }
        else {
            return obj;
        }
        return new JSONObject(mapJson);
    }
}
