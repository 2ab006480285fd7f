// Stand-in for Minecraft's player inventory: 36 slots of stacks of up to 64.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[36];

    public Inventory() { clearContent(); }
    public int getContainerSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void clearContent() { Arrays.fill(slots, ItemStack.EMPTY); }
    /** Tops up stacks of the same item first, then fills empty slots; what does not fit is dropped. */
    public void add(ItemStack stack) {
        int left = stack.getCount();
        for (int i = 0; i < slots.length && left > 0; i++) if (slots[i].is(stack.getItem()) || slots[i].isEmpty()) {
            // Fixed 64 here, not the item's own stack limit.
            int moved = Math.min(left, 64 - slots[i].getCount());
            slots[i] = new ItemStack(stack.getItem(), slots[i].getCount() + moved);
            left -= moved;
        }
    }
}
