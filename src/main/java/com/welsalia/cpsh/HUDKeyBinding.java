package com.welsalia.cpsh;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Holds the editor binding. It is static so the tick listener and other classes can read it once
 * onInitializeClient has assigned it.
 */
public class HUDKeyBinding {
    public static class_304 openEditor;

    public void onInitializeClient() {
        // Register the keybinding (default: H key)
        openEditor = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.crystal-per-second-hud.editor",
            class_3675.class_307.field_1668,
            72,
            "key.category.crystal-per-second-hud"
        ));

        // Register tick event to check for key presses
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Checked at the end of every client tick.
            if (openEditor.method_1436()) {
                // Open the HUD editor when key is pressed
                if (client.field_1755 instanceof HUDEditorScreen) {
                    // If already in editor, close it
                    client.method_1507(null);
                } else {
                    // Open the editor with current HUD and counter
                    CrystalCounter counter = CrystalPerSecondHUD.getCounter();
                    CrystalHUD hud = CrystalPerSecondHUD.getHUD();
                    // If the counter or the HUD is still missing, the press does nothing and no
                    // screen is opened.
                    if (counter != null && hud != null) {
                        client.method_1507(new HUDEditorScreen(hud, counter));
                    }
                }
            }
        });
    }
}
