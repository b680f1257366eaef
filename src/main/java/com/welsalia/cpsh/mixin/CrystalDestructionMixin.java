/*
 * Counts crystal destructions by hooking the start of class_1657's method_7324: when the
 * class_1297 target is a class_1511 and the call runs on the client thread, it increments the
 * shared CrystalCounter from CrystalPerSecondHUD.
 */
package com.welsalia.cpsh.mixin;

import com.welsalia.cpsh.CrystalCounter;
import com.welsalia.cpsh.CrystalPerSecondHUD;

import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class CrystalDestructionMixin {
    /**
     * HEAD runs this before the original body, so every matching call is counted.
     */
    @Inject(at = @At("HEAD"), method = "method_7324(Lnet/minecraft/class_1297;)V")
    private void onAttack(class_1297 target, CallbackInfo ci) {
        class_310 client = class_310.method_1551();

        // Null safety check - return early if client not ready
        if (client == null) {
            return;
        }
        // With no client or no field_1687, the attack is dropped uncounted.
        if (client.field_1687 == null) {
            return;
        }

        // Only count crystal attacks made on the client thread
        if (target instanceof class_1511 && client.method_18854()) {
            // Record crystal destruction
            CrystalCounter counter = CrystalPerSecondHUD.getCounter();
            // The counter may be unset, so the attack is then ignored.
            if (counter != null) {
                counter.recordCrystalDestroyed();
            }
        }
    }
}
