/*
 * Builds one client with a temporary game directory, runs the mod's initializer once, and then,
 * before each test, resets the shared HUD to x 0.95, y 0.5 and scale 1 and opens a new editor on
 * it. The tests call the screen's mouse methods directly, with pixel positions in the client's 480
 * x 270 window, and read the results back from the HUD and the config the mod holds statically.
 */
package com.welsalia.cpsh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor's and the settings' rules, run in this JVM against the stand-in client. */
class EditorRulesTest {
    @TempDir
    static Path gameDir;

    private static class_310 client;
    private HUDEditorScreen editor;
    private CrystalHUD hud;

    @BeforeAll
    static void startClient() {
        // The client has to exist before the initializer runs; its constructor makes it the
        // instance that method_1551 returns.
        client = new class_310(gameDir.toFile());
        new CrystalPerSecondHUD().onInitializeClient();
    }

    @BeforeEach
    void openEditor() {
        hud = CrystalPerSecondHUD.getHUD();
        // Position is a fraction of the window for the box's centre: 0.95 x 480 = 456 and 0.5 x
        // 270 = 135, the point the drag test presses.
        hud.setX(0.95f);
        hud.setY(0.5f);
        hud.setScale(1);
        editor = new HUDEditorScreen(hud, CrystalPerSecondHUD.getCounter());
        // Opening the editor through the client gives it the window height of 270 and the client's
        // font.
        client.method_1507(editor);
    }

    @Test
    void popupRowComesFromTheClickHeightAndAClickOutsideClosesIt() {
        HUDConfig config = CrystalPerSecondHUD.getConfig();
        boolean shadow = config.hasTextShadow();
        // This click near the bottom-left corner opens the options popup that the next clicks act
        // on.
        editor.method_25402(10, 259, 0);
        // The popup's top is at 142 and its rows start 6 below: (44 - 6) / 14 is row 2, Text Shadow.
        assertTrue(editor.method_25402(20, 186, 0));
        assertEquals(!shadow, config.hasTextShadow());
        // Below the last row: consumed, nothing toggled.
        assertTrue(editor.method_25402(20, 246, 0));
        assertEquals(!shadow, config.hasTextShadow());
        // A click far outside the popup is not consumed and closes it, so the same row click
        // afterwards toggles nothing.
        assertFalse(editor.method_25402(300, 20, 0));
        assertFalse(editor.method_25402(20, 186, 0));
        assertEquals(!shadow, config.hasTextShadow());
    }

    @Test
    void dragSnapsThenClampsTheBoxOnScreen() {
        // A press on the box's centre starts a move rather than a resize.
        editor.method_25402(456, 135, 0);
        // Centre x 238/480 = 0.496 snaps to 0.5; y 1.5/270 snaps to 0, then is clamped to half the box.
        editor.method_25403(238, 1, 0, 0, 0);
        assertEquals(0.5f, hud.getX());
        assertEquals(8.5f / 270, hud.getY(), 0.0001f);
    }

    @Test
    void resizeIsClampedTo3() {
        // A press at 477, 142 takes the resize handle; the drag far from the box ends at MAX_SCALE
        // and the drag back onto the centre ends at MIN_SCALE.
        editor.method_25402(477, 142, 0);
        editor.method_25403(0, 0, 0, 0, 0);
        assertEquals(CrystalHUD.MAX_SCALE, hud.getScale());
        editor.method_25403(456, 135, 0, 0, 0);
        assertEquals(CrystalHUD.MIN_SCALE, hud.getScale());
    }

    @Test
    void missingSettingsKeepTheirDefaults() throws Exception {
        // The file sets only x and background, so load must give every other setting its default
        // while keeping these two.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/crystal-per-second-hud.json"), "{\"x\": 0.25, \"background\": true}");
        HUDConfig config = HUDConfig.load();
        assertEquals(0.25f, config.getX());
        assertEquals(0.5f, config.getY());
        assertEquals(1.0f, config.getScale());
        assertTrue(config.isVisible() && config.showCpsLabel() && config.hasBackground());
        assertFalse(config.hasBorders() || config.isSmoothedCps());
    }
}
