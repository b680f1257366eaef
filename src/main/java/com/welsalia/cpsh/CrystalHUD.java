/*
 * Draws the CPS readout as a box centred on a point stored as fractions of the screen size.
 * HUDConfig turns on a translucent background, a one-pixel white border, green text while active
 * and a text shadow. render is the in-game path and feeds in the counter's cached value. renderHud
 * is shared with the editor screen, which adds an outline while the box is moved or resized and a
 * corner resize handle. scale multiplies both box and text, and setScale keeps it between
 * MIN_SCALE and MAX_SCALE.
 */
package com.welsalia.cpsh;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

public class CrystalHUD {
    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 3.0f;

    /**
     * Anchor of the box centre as a fraction of screen width and height, so 0.95 and 0.5 place it
     * near the right edge, halfway down.
     */
    private float x = 0.95f;
    private float y = 0.5f;
    private float scale = 1.0f;

    private final CrystalCounter counter;

    public CrystalHUD(CrystalCounter counter) {
        this.counter = counter;
    }

    public void render(class_332 drawContext, class_9779 tickCounter) {
        HUDConfig config = CrystalPerSecondHUD.getConfig();
        if (config == null || !config.isVisible()) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) {
            return;
        }

        renderHud(drawContext, client, counter.getCurrentCount(), false, config, false);
    }

    public void renderHud(class_332 drawContext, class_310 client, int cps, boolean editorMode, HUDConfig config, boolean transforming) {
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        int posX = (int) (x * screenWidth);
        int posY = (int) (y * screenHeight);

        String displayText = config.showCpsLabel() ? cps + " CPS" : String.valueOf(cps);

        int textWidth = client.field_1772.method_1727(displayText);
        int textHeight = client.field_1772.field_2000;
        // The box is the text plus 8 px padding on each side horizontally and 4 px vertically, all
        // scaled. Text 30 px wide and 9 px tall at scale 1.5 gives a 69 by 25 box after
        // truncation.
        int boxWidth = (int) ((textWidth + 16) * scale);
        int boxHeight = (int) ((textHeight + 8) * scale);

        // Shift by half the box so (posX, posY) is its centre rather than its corner.
        int renderX = posX - boxWidth / 2;
        int renderY = posY - boxHeight / 2;

        if (config.hasBackground()) {
            drawContext.method_25294(renderX, renderY, renderX + boxWidth, renderY + boxHeight, 0x80000000);
        }

        if (config.hasBorders()) {
            // Four 1 px strips drawn just outside the box edges, so the border never covers the
            // background.
            drawContext.method_25294(renderX - 1, renderY - 1, renderX + boxWidth + 1, renderY, 0xFFFFFFFF);
            drawContext.method_25294(renderX - 1, renderY + boxHeight, renderX + boxWidth + 1, renderY + boxHeight + 1, 0xFFFFFFFF);
            drawContext.method_25294(renderX - 1, renderY, renderX, renderY + boxHeight, 0xFFFFFFFF);
            drawContext.method_25294(renderX + boxWidth, renderY, renderX + boxWidth + 1, renderY + boxHeight, 0xFFFFFFFF);
        }

        int textColor = (config.greenWhenActive() && cps > 0) ? 0x00FF00 : 0xFFFFFFFF;

        // Push, move to the box corner, scale, draw at (4, 4), then pop. The text then lands
        // inside the padding at any scale, and the transform does not carry over to later drawing.
        class_4587 matrices = drawContext.method_51448();
        matrices.method_22903();
        matrices.method_46416(renderX, renderY, 0.0f);
        matrices.method_22905(scale, scale, 1.0f);
        drawContext.method_51433(client.field_1772, displayText, 4, 4, textColor, config.hasTextShadow());
        matrices.method_22909();

        if (editorMode) {
            if (transforming) {
                drawContext.method_25294(renderX - 2, renderY - 2, renderX + boxWidth + 2, renderY - 1, 0xFF888888);
                drawContext.method_25294(renderX - 2, renderY + boxHeight + 1, renderX + boxWidth + 2, renderY + boxHeight + 2, 0xFF888888);
                drawContext.method_25294(renderX - 2, renderY - 1, renderX - 1, renderY + boxHeight + 1, 0xFF888888);
                drawContext.method_25294(renderX + boxWidth + 1, renderY - 1, renderX + boxWidth + 2, renderY + boxHeight + 1, 0xFF888888);
            }

            // Bottom-right resize handle indicator
            int handleSize = Math.max(4, (int) (3 * scale));

            // The handle is at least 4 px square and grows as 3 × scale above that (scale 2 gives
            // 6). HUDEditorScreen uses the same formula for its hit test.
            drawContext.method_25294(
                    renderX + boxWidth - handleSize,
                    renderY + boxHeight - handleSize,
                    renderX + boxWidth,
                    renderY + boxHeight,
                    0xFFFFFFFF
            );
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setScale(float scale) {
        // Clamp to 0.5–3.0, so a request of 4.2 becomes 3.0 and 0.1 becomes 0.5.
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }
}
