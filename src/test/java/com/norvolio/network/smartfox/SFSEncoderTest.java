/*
 * Pins two SFSEncoder rules: hex text becomes bytes under key "m", and only an exactly spelled
 * zone command is built without the current room.
 */
package com.norvolio.network.smartfox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFSEncoderTest {

    private static byte[] bytes(String strHex) {
        return (byte[]) SFSEncoder.createSFSObject(strHex).get("m").getObject();
    }

    @Test
    public void hexPayloadBecomesBytesUnderM() {
        // An odd last digit is dropped: "0aff1" gives the two bytes 0x0a and 0xff.
        assertArrayEquals(new byte[] { 0x0a, (byte) 0xff }, bytes("0aff1"));
        assertArrayEquals(new byte[0], bytes(null));
        assertArrayEquals(new byte[0], bytes("null"));
        assertThrows(NumberFormatException.class, () -> bytes("zz"));
    }

    @Test
    public void onlyExactZoneCommandsGoWithoutTheRoom() {
        SFSEncoder encoder = new SFSEncoder();
        SFSRoom room = new SFSRoom(1, "Lobby");
        encoder.setCurRoom(room);
        // The request type matches in any case, but the command must be exactly "Login"; "login"
        // on the next line keeps the room.
        assertNull(((ExtensionRequest) encoder.encode("Login", "extensionrequest", "")).room());
        assertSame(room, ((ExtensionRequest) encoder.encode("login", "ExtensionRequest", "")).room());
    }
}
