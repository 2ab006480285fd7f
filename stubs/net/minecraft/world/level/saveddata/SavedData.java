// Stand-in for Minecraft's saved data; the host saves it all on restart, so the dirty mark is not kept.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    public void setDirty() {}
}
