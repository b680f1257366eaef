// Stand-in for Minecraft's main class: it makes the client, calls the mod's entry points as the
// Fabric loader would, and then plays the game from commands typed one a line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/**
 * Unlike Minecraft's main, it reads only --gameDir from its arguments, calls the entry points
 * itself, and advances time only on a tick command, sleeping 50 ms per tick.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        File gameDir = new File(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[i + 1]);
            }
        }
        class_310 client = new class_310(gameDir);
        class_746 player = new class_746();
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }

        class_332 drawContext = new class_332();
        class_9779 tickCounter = new class_9779() {
        };
        double mouseX = 0;
        double mouseY = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+");
            class_437 screen = client.field_1755;
            switch (word[0]) {
                case "join" -> {
                    client.field_1687 = new class_638();
                    client.field_1724 = player;
                    System.out.println("joined a world");
                }
                case "leave" -> {
                    client.field_1687 = null;
                    client.field_1724 = null;
                    System.out.println("left the world");
                }
                case "attack" -> player.method_7324(word[1].equals("crystal") ? new class_1511() : new class_1297());
                case "tick" -> {
                    int ticks = word.length > 1 ? Integer.parseInt(word[1]) : 1;
                    for (int i = 0; i < ticks; i++) {
                        Thread.sleep(50);
                        // A pausing screen stops world ticks here in any world, while the game
                        // pauses only in single-player.
                        if (client.field_1687 != null && (client.field_1755 == null || !client.field_1755.method_25421())) {
                            ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(client.field_1687);
                        }
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                    System.out.println("ticked " + ticks);
                }
                // A letter's key code is its upper-case character.
                case "key" -> class_304.onKeyPressed(Character.toUpperCase(word[1].charAt(0)));
                case "f1" -> {
                    client.field_1690.field_1842 = !client.field_1690.field_1842;
                    System.out.println("HUD hidden: " + client.field_1690.field_1842);
                }
                case "render" -> {
                    System.out.println("frame begins");
                    // The HUD is drawn here even with no world joined, whereas the game draws it
                    // only while a world is loaded.
                    client.field_1705.method_1753(drawContext, tickCounter);
                    if (screen != null) {
                        screen.method_25394(drawContext, (int) mouseX, (int) mouseY, 0);
                    }
                    System.out.println("frame ends");
                }
                case "click", "drag", "release" -> {
                    double x = Double.parseDouble(word[1]);
                    double y = Double.parseDouble(word[2]);
                    if (screen != null) {
                        boolean handled = switch (word[0]) {
                            case "click" -> screen.method_25402(x, y, 0);
                            case "drag" -> screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
                            default -> screen.method_25406(x, y, 0);
                        };
                        System.out.println(word[0] + (handled ? " handled" : " ignored"));
                    }
                    mouseX = x;
                    mouseY = y;
                }
                case "modmenu" -> {
                    for (Object entrypoint : entrypoints("modmenu")) {
                        class_437 configScreen = ((ModMenuApi) entrypoint).getModConfigScreenFactory().create(screen);
                        if (configScreen != null) {
                            client.method_1507(configScreen);
                        }
                    }
                }
                case "esc" -> client.method_1507(null);
                case "quit" -> {
                    return;
                }
                default -> System.out.println("unknown command: " + line);
            }
        }
    }

    /** New instances of the entry points of one kind that fabric.mod.json names. */
    private static List<Object> entrypoints(String kind) throws Exception {
        List<Object> instances = new ArrayList<>();
        JsonObject entrypoints = Launcher.modJson().getAsJsonObject("entrypoints");
        if (entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return instances;
    }
}
