// Stand-in for Minecraft's render tick counter (class_9779): the mod only passes it on.
package net.minecraft;

public interface class_9779 {
}
