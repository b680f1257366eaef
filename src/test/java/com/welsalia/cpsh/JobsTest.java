/*
 * Each test starts the host as a separate JVM on this test's class path and writes a command
 * script, followed by quit, to its input; the merged output is collected. Assertions then look
 * either at the draw calls printed between "frame begins" and "frame ends", or at the settings
 * JSON the mod wrote in a fresh temporary game directory. Time passes only through real delays:
 * each tick command sleeps 50 ms per tick.
 */
package com.welsalia.cpsh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job: the stand-in host runs the mod with a command script and a fresh game directory. */
class JobsTest {
    @TempDir
    Path gameDir;

    private String run(String commands) throws Exception {
        // The child runs Launcher, which loads the game through Mixin, with this JVM's own java
        // binary and class path; stderr is merged so that failures show up in the assertion
        // messages.
        Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher",
                "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        // Closing the writer ends the child's input; the quit command appended here stops Main at
        // that point.
        try (Writer in = new OutputStreamWriter(host.getOutputStream())) {
            in.write(commands + "\nquit\n");
        }
        // All output is read before waitFor so the child cannot block on a full pipe; a nonzero
        // exit fails the test with the whole output as the message.
        String out = new String(host.getInputStream().readAllBytes());
        assertEquals(0, host.waitFor(), out);
        return out;
    }

    private Path settingsFile() {
        return gameDir.resolve("config/crystal-per-second-hud.json");
    }

    private void writeSettings(String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(settingsFile(), json);
    }

    private JsonObject settings() throws Exception {
        return JsonParser.parseString(Files.readString(settingsFile())).getAsJsonObject();
    }

    /** What frame i (-1 for the last) drew. */
    private static String frame(String out, int i) {
        // Text before the first marker becomes piece 0, so frame i is piece i + 1. For example,
        // two renders give three pieces, frame(out, 1) is piece 2, and -1 also picks piece 2.
        String[] frames = out.split("frame begins\n");
        String frame = frames[i < 0 ? frames.length - 1 : i + 1];
        // Anything printed after the frame's end marker, such as a screen change, is cut off.
        return frame.substring(0, frame.indexOf("frame ends"));
    }

    @Test
    void startInitializesTheMod() throws Exception {
        String out = run("");
        assertTrue(out.contains("Initializing Crystal Per Second HUD"), out);
        assertTrue(out.contains("Crystal Per Second HUD initialized successfully"), out);
    }

    @Test
    void countsOnlyCrystalHitsInAWorld() throws Exception {
        // Had the hit made after leave counted, the two hits close together would show the capped
        // 20, as in the options test, not 1.
        String out = run("join\nattack other\nrender\nattack crystal\nrender\nleave\nattack crystal\njoin\nrender");
        assertTrue(frame(out, 0).contains("\"0 CPS\""), out);
        assertTrue(frame(out, 1).contains("\"1 CPS\""), out);
        assertTrue(frame(out, 2).contains("\"1 CPS\""), out);
    }

    @Test
    void instantRateAndResetAfterAPause() throws Exception {
        // tick 6 sleeps at least 300 ms between the two hits; tick 11 then waits 550 ms with no
        // hit, past the 500 ms after which the counter resets.
        String out = run("join\nattack crystal\ntick 6\nattack crystal\nrender\ntick 11\nrender");
        assertTrue(frame(out, 0).contains("\"3 CPS\""), out);
        assertTrue(frame(out, -1).contains("\"0 CPS\""), out);
    }

    @Test
    void smoothedRateCountsHitsInTheLastSecond() throws Exception {
        writeSettings("{\"smoothedCps\": true}");
        // Three hits with no pause all lie within the last second; tick 21 waits over a second, so
        // none remain.
        String out = run("join\nattack crystal\nattack crystal\nattack crystal\nrender\ntick 21\nrender");
        assertTrue(frame(out, 0).contains("\"3 CPS\""), out);
        assertTrue(frame(out, -1).contains("\"0 CPS\""), out);
    }

    @Test
    void hudDrawsTheStyledBoxUnlessHidden() throws Exception {
        writeSettings("{\"x\": 0.5, \"y\": 0.5, \"scale\": 2, \"background\": true, \"borders\": true,"
                + " \"textShadow\": true, \"showCpsLabel\": false, \"greenWhenActive\": true}");
        String drawn = frame(run("join\nattack crystal\nrender"), 0);
        // With centre 240, 135 at scale 2, the background spans 44 x 34 pixels, 22 to each side
        // and 17 above and below, and the top border lies one pixel outside it.
        assertTrue(drawn.contains("fill 218 118 262 152 80000000"), drawn);
        assertTrue(drawn.contains("fill 217 117 263 118 FFFFFFFF"), drawn);
        assertTrue(drawn.contains("text \"1\" at 226.0 126.0 scale 2.00 FF00FF00 shadow true"), drawn);
        // F1 hides the HUD, and with no world joined nothing is drawn either.
        assertEquals("", frame(run("join\nattack crystal\nf1\nrender"), -1));
        assertEquals("", frame(run("render"), 0));
    }

    @Test
    void settingsAreSavedEvery100WorldTicksAndVisibleFalseHidesTheBox() throws Exception {
        run("join\ntick 99");
        // Ninety-nine world ticks are one short of a save, so no file is written.
        assertFalse(Files.exists(settingsFile()));
        writeSettings("{\"visible\": false, \"scale\": 2}");
        // tick 100 reaches a save; key H and one tick then open the editor, and frame 1 shows the
        // box at the loaded scale 2 even though visible is false.
        String out = run("join\ntick 100\nrender\nkey H\ntick\nrender");
        assertEquals("", frame(out, 0));
        assertTrue(frame(out, 1).contains("\"0 CPS\" at 418.0 126.0 scale 2.00"), out);
        // The saved file keeps the loaded values and adds showCpsLabel, which the input file
        // lacked.
        JsonObject saved = settings();
        assertFalse(saved.get("visible").getAsBoolean());
        assertEquals(2.0f, saved.get("scale").getAsFloat());
        assertTrue(saved.get("showCpsLabel").getAsBoolean());
        // A scale that is not a number gives a box drawn at scale 1.00.
        writeSettings("{\"scale\": \"big\"}");
        assertTrue(frame(run("join\nrender"), 0).contains("\"0 CPS\" at 437.0 131.0 scale 1.00"));
    }

    @Test
    void keyHOpensAndClosesTheEditorAtTheEndOfATick() throws Exception {
        String out = run("key H\nrender\ntick\nkey H\ntick");
        // The render between the press and the tick draws an empty frame before any screen opens;
        // the editor appears after the tick, and the next key H with a tick closes it.
        assertTrue(out.contains("frame begins\nframe ends\nscreen: HUDEditorScreen\nticked 1\nscreen: none\n"), out);
    }

    @Test
    void draggingTheBoxMovesItAndSnaps() throws Exception {
        // With a fresh game directory the box's centre is at 456, 135; dragging to 241, 100 snaps
        // x to the middle, 0.5.
        run("key H\ntick\nclick 456 135\ndrag 241 100\nrelease 241 100");
        assertEquals(0.5f, settings().get("x").getAsFloat());
        assertEquals(100.5f / 270, settings().get("y").getAsFloat(), 0.0001f);
        // This run starts from the position just saved. Dragging well past the lower-right corner
        // leaves the centre 23 px from the right edge and 8.5 px from the bottom edge.
        run("key H\ntick\nclick 240 100\ndrag 600 300\nrelease 600 300");
        assertEquals(1 - 23f / 480, settings().get("x").getAsFloat(), 0.0001f);
        assertEquals(1 - 8.5f / 270, settings().get("y").getAsFloat(), 0.0001f);
    }

    @Test
    void draggingTheHandleRescales() throws Exception {
        // Dragging the handle 21 px right and 7 px down doubles the scale from 1.
        run("key H\ntick\nclick 477 142\ndrag 498 149\nrelease 498 149");
        assertEquals(2.0f, settings().get("scale").getAsFloat(), 0.01f);
    }

    @Test
    void optionsPopupTogglesRowsAndSmoothSwitchesAtOnce() throws Exception {
        // Two quick hits show the capped 20 in instant mode. The two row clicks turn on background
        // and smoothed CPS, as the saved file shows, and the very next frame already shows the
        // smoothed 2; the far click closes the popup.
        String out = run("join\nattack crystal\nattack crystal\nkey H\ntick\nclick 10 259\nrender\n"
                + "click 20 151\nclick 20 224\nrender\nclick 300 20\nrender");
        assertTrue(frame(out, 0).contains("\"20 CPS\"") && frame(out, 0).contains("\"Smooth CPS\""), out);
        assertTrue(frame(out, 1).contains("\"2 CPS\"") && frame(out, 1).contains("fill 13 221 19 227 FF00FF00"), out);
        assertFalse(frame(out, 2).contains("Smooth CPS"), out);
        assertTrue(settings().get("background").getAsBoolean());
        assertTrue(settings().get("smoothedCps").getAsBoolean());
    }

    @Test
    void modMenuOpensTheEditor() throws Exception {
        // The command builds every modmenu entry point and opens the screen its factory returns.
        assertTrue(run("modmenu").contains("screen: HUDEditorScreen"));
    }

    @Test
    void idIsInTheModsNamespace() {
        assertEquals("crystal-per-second-hud:hud", CrystalPerSecondHUD.id("hud").toString());
    }
}
