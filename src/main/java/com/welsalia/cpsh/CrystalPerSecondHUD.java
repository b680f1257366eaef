/*
 * Client entry point that builds the shared config, counter and HUD once, then applies the saved
 * smoothing mode, position and scale. It then sets up key bindings and drives the counter from
 * each world tick. The static getters give the HUD, config and editor screen access to these
 * single instances, and they return null until onInitializeClient has run.
 */
package com.welsalia.cpsh;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrystalPerSecondHUD implements ClientModInitializer {
    public static final String MOD_ID = "crystal-per-second-hud";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static CrystalCounter counter;
    private static CrystalHUD hud;
    private static HUDConfig config;

    private static int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Crystal Per Second HUD");

        config = HUDConfig.load();
        counter = new CrystalCounter();
        counter.setUseSmoothed(config.isSmoothedCps());
        hud = new CrystalHUD(counter);
        hud.setX(config.getX());
        hud.setY(config.getY());
        hud.setScale(config.getScale());

        new HUDKeyBinding().onInitializeClient();

        ClientTickEvents.END_WORLD_TICK.register(clientLevel -> {
            // A null level clears all counts instead of updating them.
            if (clientLevel == null) {
                counter.reset();
                return;
            }
            counter.update();

            tickCounter++;
            // Position and scale are written to disk every 100th world tick.
            if (tickCounter >= 100) {
                saveConfig();
                tickCounter = 0;
            }
        });

        LOGGER.info("Crystal Per Second HUD initialized successfully");
    }

    public static void saveConfig() {
        // Copies the HUD's position and clamped scale into the config before writing, so the file
        // matches the HUD object. Does nothing before initialization.
        if (config != null && hud != null) {
            config.setX(hud.getX());
            config.setY(hud.getY());
            config.setScale(hud.getScale());
            config.save();
        }
    }

    public static CrystalCounter getCounter() {
        return counter;
    }

    public static CrystalHUD getHUD() {
        return hud;
    }

    public static HUDConfig getConfig() {
        return config;
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
