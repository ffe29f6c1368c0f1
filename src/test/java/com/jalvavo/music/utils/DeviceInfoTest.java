/*
 * Checks InstallationId and DeviceUtil against Robolectric's device. The installation id must be a
 * UUID written to INSTALLATION in the files directory, and it must be read back from that file
 * once the in-memory copy is cleared. The emulator check must be false, the SIM country must come
 * from TelephonyManager, and the Android id must not be empty. Cached fields are cleared by
 * reflection so that each value is computed within this test.
 */
package com.jalvavo.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void installationIdIsCreatedOnceAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id is kept for the process; this sandbox's process outlives each test's files.
        Field cached = InstallationId.class.getDeclaredField("cachedId");
        cached.setAccessible(true);
        // Clearing the cached id means getId has to create it, which is why the file must not
        // exist yet.
        cached.set(null, null);
        File file = new File(app.getFilesDir(), "INSTALLATION");
        assertFalse(file.exists());
        String id = InstallationId.INSTANCE.getId(app);
        // UUID.fromString throws if the id is not in UUID form, which fails the test.
        UUID.fromString(id);
        assertEquals(id, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Clearing the cache a second time forces getId to read the file, which must give back the
        // same id.
        cached.set(null, null);
        assertEquals(id, InstallationId.INSTANCE.getId(app));
    }

    @Test
    public void emulatorCheckAndSimCountryAnswerFromTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's Build is "robolectric" throughout: no emulator sign.
        assertFalse(DeviceUtil.INSTANCE.isEmulatorBuild());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("de");
        Field cached = DeviceUtil.class.getDeclaredField("simCountryCache");
        cached.setAccessible(true);
        // The cached country is cleared so that getSimCountryIso reads the "de" set on the
        // shadowed TelephonyManager.
        cached.set(DeviceUtil.INSTANCE, null);
        assertEquals("de", DeviceUtil.INSTANCE.getSimCountryIso(app));
        assertTrue(!DeviceUtil.INSTANCE.getAndroidId(app).isEmpty());
    }
}
