// Stand-in for Minecraft's in-game HUD (class_329): draws nothing of its own.
package net.minecraft;

public class class_329 {
    public void method_1753(class_332 drawContext, class_9779 tickCounter) {
    }
}
