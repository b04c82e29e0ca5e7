/*
 * One test runs the face verification page end to end against a local gateway server. The server's
 * base URL and a temporary picture file are passed to the page through system properties. The
 * server's face service issues a token tied to that picture's Base64. The page is started with
 * that token and with the camera permission granted, then polled until it finishes; its result and
 * the server's pass record are checked. The after hook stops the server and clears both
 * properties.
 */
package com.lantalio.faceverify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import gateway.GatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

// Face verification: DetectActivity fetches the run's settings (queryFaceAgreement) from the face
// server stand-in, gets the camera permission, runs the verifier (its camera is a picture file) and has
// the captured face checked (checkFace); the page returns status "1" and the server marks it passed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FaceVerifyTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.base");
        System.clearProperty("face.camera.image");
    }

    @Test
    public void enrolledFacePasses() throws Exception {
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        File picture = File.createTempFile("face", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        System.setProperty("face.camera.image", picture.getPath());
        // The token is issued for the Base64 of exactly the bytes the camera property points at,
        // so the page's capture matches what the server holds.
        String token = gateway.face.issue(Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath())), true);

        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the page starts, so a permission check in the page
        // finds CAMERA already granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, DetectActivity.class).putExtra("token", token).putExtra("terminalInfo", "robolectric");
        ActivityController<DetectActivity> page = Robolectric.buildActivity(DetectActivity.class, intent).setup();
        // In paused looper mode nothing runs by itself, so each pass drains the main looper, and
        // the sleeps give network calls time. The loop ends when the page finishes or after 100
        // passes.
        for (int i = 0; i < 100 && !page.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(page.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("1", shadow.getResultIntent().getStringExtra("status"));
        // The pass is recorded only for the issued token; an unknown token reads false, so the
        // first check is not met by a default true.
        assertTrue(gateway.face.passed(token));
        assertFalse(gateway.face.passed("other"));
    }
}
