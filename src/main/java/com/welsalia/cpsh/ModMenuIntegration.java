package com.welsalia.cpsh;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu API integration for Crystal Per Second HUD.
 * Provides a configuration button in the ModMenu mods list.
 */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> {
            CrystalHUD hud = CrystalPerSecondHUD.getHUD();
            CrystalCounter counter = CrystalPerSecondHUD.getCounter();
            if (hud != null && counter != null) {
                return new HUDEditorScreen(hud, counter);
            }
            // While the HUD or the counter is not yet available, no editor screen is built.
            return null;
        };
    }
}
