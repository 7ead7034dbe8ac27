/*
 * Writes a config map into the Firebase database under "<env>/android/config". It then builds
 * ConfigRemoteImpl for that env and collects what getAppConfig emits once the main looper is
 * idled. read requires exactly one emitted item. The after-hook deletes the "test" node, so config
 * written by one test never reaches another.
 */
package com.zalvetra.zenvirel.firebase_db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.zalvetra.zenvirel.model.remote.config.ConfigItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The remote config that drives the maintenance, forced-update and win-back screens: only the
 * sections switched on are read, a switched-off or missing section reads as off with no gap, and
 * an empty database turns everything off.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRemoteImplTest {

    /**
     * Writing null removes the node. The env "nothing-here" is never written, so only "test" needs
     * clearing.
     */
    @After
    public void tearDown() {
        FirebaseDatabase.getInstance().getReference("test").setValue(null);
    }

    /**
     * Builds one config section from enable and alternating key/value arguments. For example,
     * section(true, "timeGapInHours", 24) gives {enable=true, timeGapInHours=24}. An odd argument
     * count would make pairs[i + 1] throw.
     */
    private static Map<String, Object> section(boolean enable, Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        map.put("enable", enable);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The database callback arrives through the main looper, so the emission only shows up after
     * idle.
     */
    private static ConfigItem read(String env) {
        List<ConfigItem> items = new ArrayList<>();
        new ConfigRemoteImpl(env).getAppConfig().subscribe(items::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, items.size());
        return items.get(0);
    }

    @Test
    public void onlySwitchedOnSectionsCount() {
        Map<String, Object> config = new HashMap<>();
        config.put("serviceDowntime", section(true, "title", "Down for maintenance", "subtitle", "Back soon"));
        config.put("appForceUpdate", section(true, "minVersionCode", "140700000", "faultyVersionCodeRange", "140500000-140600000"));
        // Switched off with 48 hours stored, yet the gap is expected to read as 0.
        config.put("engageWithChurnedUsers", section(false, "timeGapInHours", 48));
        // This key is read back through getAbandonedPurchase.
        config.put("engageWithAbandonedPurchaseUsers", section(true, "timeGapInHours", 24));
        FirebaseDatabase.getInstance().getReference("test/android/config").setValue(config);

        ConfigItem item = read("test");
        assertTrue(item.getServiceDowntime().getEnable());
        assertEquals("Down for maintenance", item.getServiceDowntime().getTitle());
        assertTrue(item.getAppForceUpdate().getEnable());
        assertEquals("140700000", item.getAppForceUpdate().getMinVersionCode());
        assertEquals("140500000-140600000", item.getAppForceUpdate().getFaultyVersionCodeRange());
        assertFalse(item.getEngageWithChurnedUsers().getEnable());
        assertEquals(Long.valueOf(0L), item.getEngageWithChurnedUsers().getTimeGapInHours());
        assertTrue(item.getAbandonedPurchase().getEnable());
        assertEquals(Long.valueOf(24L), item.getAbandonedPurchase().getTimeGapInHours());
        // The request-signature-expiry section is never written, and it reads as off.
        assertFalse(item.getRequestSignatureExpiry().getEnable());
    }

    @Test
    public void emptyDatabaseTurnsEverythingOff() {
        // Nothing was ever written under this env, so each section comes back off.
        ConfigItem item = read("nothing-here");
        assertFalse(item.getServiceDowntime().getEnable());
        assertFalse(item.getAppForceUpdate().getEnable());
        assertFalse(item.getEngageWithChurnedUsers().getEnable());
        assertFalse(item.getAbandonedPurchase().getEnable());
    }
}
