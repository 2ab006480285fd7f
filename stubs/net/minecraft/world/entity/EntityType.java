// Stand-in for Minecraft's entity type; its id is its key in BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

public final class EntityType<T> {}
