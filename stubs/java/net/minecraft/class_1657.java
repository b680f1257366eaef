// Stand-in for Minecraft's player (class_1657): the attack the mod's mixin hooks.
package net.minecraft;

public class class_1657 extends class_1297 {
    public void method_7324(class_1297 target) {
        System.out.println("player attacks " + target.getClass().getSimpleName());
    }
}
