/*
 * Checks the packets that ColItemUtil.buildEncryptedInfo produces. The server config in shared
 * preferences chooses which items go in and which key encrypts them. The helpers here open a
 * packet and rebuild the expected plain items to compare against. serverConfig runs before each
 * build, because it alone sets the blacklist, key id and key map for these tests.
 */
package com.baidu.pass.gid.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.baidu.pass.gid.base.utils.ColItemUtil.ItemType;
import com.baidu.pass.gid.utils.Event;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.LoginResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ColItemUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores the collection config and keys as the device-id server would: every item but those kept is blacklisted. */
    private void serverConfig(int keyId, String keys, ItemType... kept) throws Exception {
        JSONArray blackList = new JSONArray();
        for (ItemType type : ItemType.values()) {
            if (!Arrays.asList(kept).contains(type)) {
                blackList.put(type.getIndex());
            }
        }
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the build that follows already
        // sees the values.
        context.getSharedPreferences("pass_gid_config", 0).edit()
                .putString("config", new JSONObject().put("blacklist", blackList).toString())
                .putInt("private_key_id", keyId).putString("private_keys", keys).commit();
    }

    /** Opens a packet: checks its checksum, decrypts its items with the header's key id and time. */
    private static byte[] items(String packet, int keyId, String key) throws Exception {
        // Layout read here: key id at offset 5, the time in the eight bytes 9 to 16, a checksum at
        // 17 covering everything from 21 on, a 16-byte string at 21, and the encrypted items from
        // 37.
        byte[] raw = Base64.decode(packet, Base64.DEFAULT);
        assertEquals(keyId, ColItemUtil.readLong(raw, 5));
        assertEquals(BytesCodec.checksum(Arrays.copyOfRange(raw, 21, raw.length)), ColItemUtil.readLong(raw, 17));
        long time = BytesCodec.bytesToLong(Arrays.copyOfRange(raw, 9, 17));
        // Given the key id, key, time and the 16-byte string, the same encryptData2 routine turns
        // the body back into the plain items.
        return ColItemUtil.encryptData2(Arrays.copyOfRange(raw, 37, raw.length), keyId, key, time,
                ColItemUtil.readString(raw, 21, 16));
    }

    /**
     * Builds one plain item as it appears in the packet: the type index byte, a length byte, then
     * the value's bytes.
     */
    private static byte[] item(ItemType type, String value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type.getIndex());
        // The length is a char count written as one byte, so it matches the byte count only for
        // short ASCII values like those used here.
        out.write(value.length());
        out.writeBytes(value.getBytes());
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    @Test
    public void onlyTheEventIsPackedWhenAllElseIsBlacklisted() throws Exception {
        serverConfig(1, "{}", ItemType.EVENT);
        String packet = ColItemUtil.buildEncryptedInfo(context, new Event("login"));
        // The second expected byte, 5, is the length of "login", which matches item()'s layout.
        assertArrayEquals(new byte[]{54, 5, 'l', 'o', 'g', 'i', 'n'}, items(packet, 1, ""));
    }

    @Test
    public void productLineAndBdussAreTheSignIns() throws Exception {
        serverConfig(1, "{}", ItemType.TPL, ItemType.EVENT, ItemType.BDUSS);
        byte[] loggedOut = items(ColItemUtil.buildEncryptedInfo(context, new Event("login")), 1, "");
        // The product line item comes first, then the event, which is the order the packet holds
        // them in.
        assertArrayEquals(concat(item(ItemType.TPL, "gamenow"), item(ItemType.EVENT, "login")), loggedOut);

        PassportSDK.getInstance().startLogin(context, new LoginResultCallback() {
            @Override
            public void onSuccess(SapiAccount account) {
            }

            @Override
            public void onFailure(int code) {
            }
        });
        // The session is read right after startLogin returns, so in this setup the login completes
        // within that call.
        String bduss = SapiAccountManager.getInstance().getSession().bduss;
        byte[] loggedIn = items(ColItemUtil.buildEncryptedInfo(context, new Event("login")), 1, "");
        // Signing in only appends a BDUSS item after the logged-out items.
        assertArrayEquals(concat(loggedOut, item(ItemType.BDUSS, bduss)), loggedIn);
    }

    @Test
    public void aKeyIdWithoutItsKeyFallsBackToTheDefault() throws Exception {
        serverConfig(3, "{\"3\":\"key3\"}", ItemType.EVENT);
        // Key id 3 has an entry in the map, so the header carries 3 and the body opens with
        // "key3".
        assertArrayEquals(item(ItemType.EVENT, "a"), items(ColItemUtil.buildEncryptedInfo(context, new Event("a")), 3, "key3"));
        serverConfig(5, "{\"3\":\"key3\"}", ItemType.EVENT);
        // Key id 5 has no entry in the map, so the packet falls back to key id 1 and the empty
        // key.
        assertArrayEquals(item(ItemType.EVENT, "a"), items(ColItemUtil.buildEncryptedInfo(context, new Event("a")), 1, ""));
    }
}
