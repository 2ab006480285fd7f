// Stand-in for NeoForge's HUD layer registration; the host draws the layers kept here each frame.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    public static final Map<Identifier, Layer> LAYERS = new LinkedHashMap<>();

    public void registerAboveAll(Identifier id, Layer layer) { LAYERS.put(id, layer); }

    public interface Layer { void render(GuiGraphicsExtractor graphics, float partialTick); }
}
