package com.welsalia.cpsh.mixin;

import com.welsalia.cpsh.CrystalHUD;
import com.welsalia.cpsh.CrystalPerSecondHUD;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {
    /**
     * Injected at the tail, so the crystal HUD is drawn after everything else this method draws,
     * and on top of it.
     */
    @Inject(at = @At("TAIL"), method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V")
    private void onRender(class_332 drawContext, class_9779 tickCounter, CallbackInfo ci) {
        // Render the HUD only if the game HUD is not hidden and a player exists
        class_310 client = class_310.method_1551();
        if (!client.field_1690.field_1842 && client.field_1724 != null) {
            // Get the HUD instance and render it
            CrystalHUD hud = CrystalPerSecondHUD.getHUD();
            // Drawing is skipped until a HUD instance exists.
            if (hud != null) {
                hud.render(drawContext, tickCounter);
            }
        }
    }
}
