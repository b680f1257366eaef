// Stand-in for Minecraft's draw context (class_332): it prints each draw call as one line.
package net.minecraft;

public class class_332 {
    private final class_4587 matrices = new class_4587();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d %08X%n", x1, y1, x2, y2, color);
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        float[] m = matrices.top();
        // As in the game, a text colour without alpha is drawn opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        System.out.printf("text \"%s\" at %.1f %.1f scale %.2f %08X shadow %b%n",
                text, m[0] + m[2] * x, m[1] + m[3] * y, m[2], argb, shadow);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(font, text.string, x, y, color, shadow);
    }
}
