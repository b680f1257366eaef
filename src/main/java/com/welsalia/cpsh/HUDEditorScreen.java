/*
 * Interactive screen for placing and styling the HUD with the left mouse button. Each frame it
 * draws the HUD in editor mode, a gear button in the bottom-left corner and, when open, a popup of
 * six checkboxes bound to HUDConfig flags. A press is tested in order: gear, popup, resize handle,
 * then box body, and it sets at most one of dragging and resizing. Later drags move or rescale the
 * HUD, and release clears both flags. Position and scale live on CrystalHUD and are saved through
 * CrystalPerSecondHUD.saveConfig, while popup toggles save the config directly.
 */
package com.welsalia.cpsh;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class HUDEditorScreen extends class_437 {
    private static final int BUTTON_SIZE = 14;
    private static final int POPUP_WIDTH = 150;
    private static final int POPUP_HEIGHT = 108;

    private final CrystalHUD hud;
    private CrystalCounter counter;

    private boolean dragging = false;
    private boolean resizing = false;
    /**
     * Offset from the box's top-left corner to the press point, so the box keeps the same grip
     * point while dragged.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    private boolean popupOpen = false;

    /**
     * Mouse distance from the HUD centre and the scale when resizing began. The scale then follows
     * the ratio of current to starting distance.
     */
    private double resizeStartDist;
    private float resizeStartScale;

    protected HUDEditorScreen(CrystalHUD hud, CrystalCounter counter) {
        super(class_2561.method_43470("Crystal per Second HUD Editor"));
        this.hud = hud;
        this.counter = counter;
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float partialTick) {
        // The base class draws first, then the HUD, then the gear and popup, so the popup paints
        // over the HUD where they overlap.
        super.method_25394(drawContext, mouseX, mouseY, partialTick);

        renderHudElement(drawContext, mouseX, mouseY);

        renderGearIcon(drawContext);

        if (popupOpen) {
            renderPopup(drawContext);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Empty override, so the inherited implementation does not run and draws nothing behind the
     * HUD.
     */
    @Override
    public void method_25420(class_332 drawContext, int mouseX, int mouseY, float partialTick) {

    }

    private void renderHudElement(class_332 drawContext, int mouseX, int mouseY) {
        HUDConfig config = CrystalPerSecondHUD.getConfig();
        if (config == null) return;
        class_310 client = class_310.method_1551();
        if (client.method_22683() == null) {
            return;
        }

        int cps = counter != null ? counter.getCurrentCount() : 0;

        // The grey outline appears while either dragging or resizing.
        hud.renderHud(drawContext, client, cps, true, config, dragging || resizing);
    }

    private void renderGearIcon(class_332 drawContext) {
        int x = 4;
        // Placed 4 px in from the left and 4 px above field_22790. method_25402 repeats these
        // coordinates for its hit test, so both must change together.
        int y = this.field_22790 - BUTTON_SIZE - 4;

        drawContext.method_25294(x, y, x + BUTTON_SIZE, y + BUTTON_SIZE, 0xFF555555);

        // A 1 px white frame drawn just outside the 14 px button.
        drawContext.method_25294(x - 1, y - 1, x + BUTTON_SIZE + 1, y, 0xFFFFFFFF);
        drawContext.method_25294(x - 1, y + BUTTON_SIZE, x + BUTTON_SIZE + 1, y + BUTTON_SIZE + 1, 0xFFFFFFFF);
        drawContext.method_25294(x - 1, y, x, y + BUTTON_SIZE, 0xFFFFFFFF);
        drawContext.method_25294(x + BUTTON_SIZE, y, x + BUTTON_SIZE + 1, y + BUTTON_SIZE + 1, 0xFFFFFFFF);

        // Draw gear symbol
        String sym = "⚛";
        int symWidth = this.field_22793.method_1727(sym);
        // Centres the symbol in the button using its measured width and the font height, shifted 1
        // px right and down.
        int symX = x + (BUTTON_SIZE - symWidth) / 2 + 1;
        int symY = y + (BUTTON_SIZE - this.field_22793.field_2000) / 2 + 1;
        drawContext.method_51439(this.field_22793, class_2561.method_43470(sym), symX, symY, 0xFFFFFFFF, false);
    }

    private void renderPopup(class_332 drawContext) {
        int popupX = 4;
        // The popup sits 2 px above the gear's top edge, with its left edge in line with the
        // button.
        int popupY = this.field_22790 - BUTTON_SIZE - 4 - POPUP_HEIGHT - 2;

        drawContext.method_25294(popupX, popupY, popupX + POPUP_WIDTH, popupY + POPUP_HEIGHT, 0xFF333333);

        drawContext.method_25294(popupX - 1, popupY - 1, popupX + POPUP_WIDTH + 1, popupY, 0xFFFFFFFF);
        drawContext.method_25294(popupX - 1, popupY + POPUP_HEIGHT, popupX + POPUP_WIDTH + 1, popupY + POPUP_HEIGHT + 1, 0xFFFFFFFF);
        drawContext.method_25294(popupX - 1, popupY, popupX, popupY + POPUP_HEIGHT, 0xFFFFFFFF);
        drawContext.method_25294(popupX + POPUP_WIDTH, popupY, popupX + POPUP_WIDTH + 1, popupY + POPUP_HEIGHT, 0xFFFFFFFF);

        HUDConfig config = CrystalPerSecondHUD.getConfig();

        int labelY = popupY + 6;
        int checkX = popupX + 8;

        // Labels, values and the switch in method_25402 share one row order, so reordering means
        // changing all three. With no config, every box shows unchecked.
        String[] labels = {"Background", "Borders", "Text Shadow", "Show \"CPS\"", "Green when active", "Smooth CPS"};
        boolean[] values = {
                config != null && config.hasBackground(),
                config != null && config.hasBorders(),
                config != null && config.hasTextShadow(),
                config != null && config.showCpsLabel(),
                config != null && config.greenWhenActive(),
                config != null && config.isSmoothedCps()
        };

        // Rows start 6 px below the popup top and are 14 px apart, so six rows end at 90 of the
        // 108 px. Each 8 px checkbox gets a 6 px green fill when its flag is set.
        for (int i = 0; i < 6; i++) {
            drawContext.method_51439(this.field_22793, class_2561.method_43470(labels[i]), checkX + 10, labelY, 0xFFFFFFFF, false);

            drawContext.method_25294(checkX, labelY + 2, checkX + 8, labelY + 10, 0xFFFFFFFF);

            if (values[i]) {
                drawContext.method_25294(checkX + 1, labelY + 3, checkX + 7, labelY + 9, 0xFF00FF00);
            }

            labelY += 14;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button edits; other buttons go to the base class.
        if (button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }

        int gearX = 4;
        int gearY = this.field_22790 - BUTTON_SIZE - 4;

        // Clicking the gear opens or closes the popup and consumes the click.
        if (mouseX >= gearX && mouseX <= gearX + BUTTON_SIZE &&
                mouseY >= gearY && mouseY <= gearY + BUTTON_SIZE) {
            popupOpen = !popupOpen;
            return true;
        }

        if (popupOpen) {
            int popupX = 4;
            int popupY = this.field_22790 - BUTTON_SIZE - 4 - POPUP_HEIGHT - 2;

            // Any click inside the popup is consumed, even where it hits no row.
            if (mouseX >= popupX && mouseX <= popupX + POPUP_WIDTH &&
                    mouseY >= popupY && mouseY <= popupY + POPUP_HEIGHT) {
                int checkX = popupX + 8;
                // Row comes from the offset below the 6 px top margin. A click 40 px below popupY
                // gives 34 / 14 = 2.43, truncated to row 2, Text Shadow. Clicks below the sixth
                // row give 6 or more and are ignored.
                int index = (int) ((mouseY - popupY - 6) / 14.0);
                if (index >= 0 && index < 6) {
                    HUDConfig config = CrystalPerSecondHUD.getConfig();
                    if (config != null) {
                        switch (index) {
                            case 0 -> config.setBackground(!config.hasBackground());
                            case 1 -> config.setBorders(!config.hasBorders());
                            case 2 -> config.setTextShadow(!config.hasTextShadow());
                            case 3 -> config.setShowCpsLabel(!config.showCpsLabel());
                            case 4 -> config.setGreenWhenActive(!config.greenWhenActive());
                            case 5 -> {
                                config.setSmoothedCps(!config.isSmoothedCps());
                                // The counter is updated too, so the shown figure switches mode at
                                // once.
                                CrystalPerSecondHUD.getCounter().setUseSmoothed(config.isSmoothedCps());
                            }
                        }
                        config.save();
                    }
                }
                return true;
            } else {
                // A click outside the open popup closes it and then falls through, so the same
                // click can also start a drag or resize.
                popupOpen = false;
            }
        }

        class_310 client = class_310.method_1551();
        int[] bounds = computeBounds(client);
        int minX = bounds[0];
        int minY = bounds[1];
        int boxWidth = bounds[2];
        int boxHeight = bounds[3];

        float scale = hud.getScale();
        // Same handle size as CrystalHUD.renderHud, so the clickable corner matches the drawn one.
        int handleSize = Math.max(4, (int) (3 * scale));

        // The handle lies inside the box, so it is tested before the body; in the other order the
        // body test would always win and resizing could never start.
        if (mouseX >= minX + boxWidth - handleSize && mouseY >= minY + boxHeight - handleSize &&
                mouseX <= minX + boxWidth && mouseY <= minY + boxHeight) {
            int centerX = (int) (hud.getX() * client.method_22683().method_4486());
            int centerY = (int) (hud.getY() * client.method_22683().method_4502());
            // Distance from the HUD centre, converted from its stored fractions to pixels, to the
            // press point.
            resizeStartDist = Math.sqrt(Math.pow(mouseX - centerX, 2) + Math.pow(mouseY - centerY, 2));
            resizeStartScale = hud.getScale();
            resizing = true;
            dragging = false;
            return true;
        }

        if (mouseX >= minX && mouseX <= minX + boxWidth &&
                mouseY >= minY && mouseY <= minY + boxHeight) {
            dragging = true;
            resizing = false;
            dragOffsetX = mouseX - minX;
            dragOffsetY = mouseY - minY;
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button != 0) {
            return super.method_25403(mouseX, mouseY, button, dragX, dragY);
        }

        class_310 client = class_310.method_1551();
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        if (dragging) {
            int[] bounds = computeBounds(client);
            int boxW = bounds[2];
            int boxH = bounds[3];
            // Turns the grip point back into the box centre, then into a screen fraction, then
            // snaps it. On a 400 px wide screen, a centre at 199 px is 0.4975, within 0.007 of
            // 0.5, so it snaps to the middle.
            float newX = applySnap((float) (mouseX - dragOffsetX + boxW / 2.0) / screenWidth);
            float newY = applySnap((float) (mouseY - dragOffsetY + boxH / 2.0) / screenHeight);

            // Clamp so the whole box stays on screen. A 60 px box on a 400 px screen keeps x
            // between 0.075 and 0.925, which also overrides a snap to 0 or 1.
            float minRelX = (boxW / 2.0f) / screenWidth;
            float maxRelX = 1.0f - (boxW / 2.0f) / screenWidth;
            float minRelY = (boxH / 2.0f) / screenHeight;
            float maxRelY = 1.0f - (boxH / 2.0f) / screenHeight;

            hud.setX(Math.max(minRelX, Math.min(maxRelX, newX)));
            hud.setY(Math.max(minRelY, Math.min(maxRelY, newY)));
            CrystalPerSecondHUD.saveConfig();
            return true;
        }

        if (resizing) {
            int centerX = (int) (hud.getX() * screenWidth);
            int centerY = (int) (hud.getY() * screenHeight);
            // Scale follows distance from the centre. Starting 20 px out at scale 1.0 and dragging
            // to 30 px gives 1.5, and setScale then clamps to 0.5–3.0.
            double currentDist = Math.sqrt(Math.pow(mouseX - centerX, 2) + Math.pow(mouseY - centerY, 2));
            // A zero starting distance would divide by zero, so the scale is left unchanged in
            // that case.
            if (resizeStartDist > 0) {
                float newScale = resizeStartScale * (float) (currentDist / resizeStartDist);
                hud.setScale(newScale);
            }
            CrystalPerSecondHUD.saveConfig();
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Release ends both modes and saves; the event still goes to the base class
            // afterwards.
            dragging = false;
            resizing = false;
            CrystalPerSecondHUD.saveConfig();
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Recomputes the box the way CrystalHUD.renderHud sizes it and returns {left, top, width,
     * height} in pixels. It must stay in step with renderHud, or clicks will miss the drawn box.
     * With no config it assumes the CPS label is shown.
     */
    private int[] computeBounds(class_310 client) {
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        int posX = (int) (hud.getX() * screenWidth);
        int posY = (int) (hud.getY() * screenHeight);

        int cps = counter != null ? counter.getCurrentCount() : 0;

        HUDConfig config = CrystalPerSecondHUD.getConfig();
        String displayText;
        if (config != null && !config.showCpsLabel()) {
            displayText = String.valueOf(cps);
        } else {
            displayText = cps + " CPS";
        }
        int textWidth = client.field_1772.method_1727(displayText);
        float scale = hud.getScale();
        int boxWidth = (int) ((textWidth + 16) * scale);
        int boxHeight = (int) ((client.field_1772.field_2000 + 8) * scale);

        int minX = posX - boxWidth / 2;
        int minY = posY - boxHeight / 2;

        return new int[]{minX, minY, boxWidth, boxHeight};
    }

    private float applySnap(float value) {
        // Snaps to the left edge, centre or right edge when within 0.007 of one. The zones do not
        // overlap, so at most one can match.
        final float SNAP_DISTANCE = 0.007f;
        final float[] SNAP_POINTS = {0.0f, 0.5f, 1.0f};
        for (float snap : SNAP_POINTS) {
            if (Math.abs(value - snap) < SNAP_DISTANCE) {
                return snap;
            }
        }
        return value;
    }
}
