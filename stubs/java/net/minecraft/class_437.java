// Stand-in for Minecraft's screen (class_437): rendering and left-button mouse events.
package net.minecraft;

/**
 * The default mouse handlers consume nothing, whereas Minecraft's screen passes events on to its
 * child widgets.
 */
public abstract class class_437 {
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
    }

    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        method_25420(drawContext, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 drawContext, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }
}
