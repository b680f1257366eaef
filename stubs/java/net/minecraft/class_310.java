// Stand-in for Minecraft's client (class_310): only the members the mod and the stand-in host use.
package net.minecraft;

import java.io.File;

/**
 * Unlike Minecraft's client, method_1507 here only sets the new screen's height and font and
 * prints the change; it neither initializes the new screen nor notifies the old one.
 */
public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;

    private final class_1041 window = new class_1041();
    private final Thread thread = Thread.currentThread();

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    public void method_1507(class_437 screen) {
        if (screen != null) {
            screen.field_22790 = window.method_4502();
            screen.field_22793 = field_1772;
        }
        field_1755 = screen;
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }
}
