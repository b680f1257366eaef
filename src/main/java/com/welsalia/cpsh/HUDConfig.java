/*
 * Holds the HUD's position, scale and display toggles, and stores them as a flat JSON object in
 * one config file. load always returns an object. A missing file, an empty file or absent keys
 * leave the defaults, and a read or parse error is logged, not thrown. save writes all ten fields
 * and creates the parent directory when needed. Setters change only memory, and callers decide
 * when to save.
 */
package com.welsalia.cpsh;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.class_310;

public class HUDConfig {
    /**
     * Resolved once when the class loads, relative to class_310.method_1551().field_1697, so that
     * value must already be available at that point.
     */
    private static final File CONFIG_FILE = new File(class_310.method_1551().field_1697, "config/crystal-per-second-hud.json");
    private static final Gson GSON = new Gson();

    private float x = 0.95f;
    private float y = 0.5f;
    private float scale = 1.0f;
    private boolean visible = true;
    private boolean background = false;
    private boolean borders = false;
    private boolean textShadow = false;
    private boolean showCpsLabel = true;
    private boolean greenWhenActive = false;
    private boolean smoothedCps = false;

    public static HUDConfig load() {
        HUDConfig config = new HUDConfig();
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // An empty file yields null here, which keeps every default.
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                if (json != null) {
                    // These fallbacks repeat the field initialisers and must stay equal to them.
                    // visible and showCpsLabel default to true when absent, and the other flags
                    // default to false.
                    config.x = json.has("x") ? json.get("x").getAsFloat() : 0.95f;
                    config.y = json.has("y") ? json.get("y").getAsFloat() : 0.5f;
                    config.scale = json.has("scale") ? json.get("scale").getAsFloat() : 1.0f;
                    config.visible = !json.has("visible") || json.get("visible").getAsBoolean();
                    config.background = json.has("background") && json.get("background").getAsBoolean();
                    config.borders = json.has("borders") && json.get("borders").getAsBoolean();
                    config.textShadow = json.has("textShadow") && json.get("textShadow").getAsBoolean();
                    config.showCpsLabel = !json.has("showCpsLabel") || json.get("showCpsLabel").getAsBoolean();
                    config.greenWhenActive = json.has("greenWhenActive") && json.get("greenWhenActive").getAsBoolean();
                    config.smoothedCps = json.has("smoothedCps") && json.get("smoothedCps").getAsBoolean();
                }
            } catch (IOException | RuntimeException e) {
                CrystalPerSecondHUD.LOGGER.error("Failed to load config", e);
            }
        }
        return config;
    }

    public void save() {
        JsonObject json = new JsonObject();
        json.addProperty("x", x);
        json.addProperty("y", y);
        json.addProperty("scale", scale);
        json.addProperty("visible", visible);
        json.addProperty("background", background);
        json.addProperty("borders", borders);
        json.addProperty("textShadow", textShadow);
        json.addProperty("showCpsLabel", showCpsLabel);
        json.addProperty("greenWhenActive", greenWhenActive);
        json.addProperty("smoothedCps", smoothedCps);

        try {
            //noinspection ResultOfMethodCallIgnored
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            CrystalPerSecondHUD.LOGGER.error("Failed to save config", e);
        }
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Unlike CrystalHUD.setScale this does not clamp; the clamp applies only when the value is
        // passed to the HUD.
        this.scale = scale;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean hasBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean hasBorders() {
        return borders;
    }

    public void setBorders(boolean borders) {
        this.borders = borders;
    }

    public boolean hasTextShadow() {
        return textShadow;
    }

    public void setTextShadow(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public boolean showCpsLabel() {
        return showCpsLabel;
    }

    public void setShowCpsLabel(boolean show) {
        this.showCpsLabel = show;
    }

    public boolean greenWhenActive() {
        return greenWhenActive;
    }

    public void setGreenWhenActive(boolean green) {
        this.greenWhenActive = green;
    }

    public boolean isSmoothedCps() {
        return smoothedCps;
    }

    public void setSmoothedCps(boolean smoothed) {
        this.smoothedCps = smoothed;
    }
}
