// Stand-in for DataFixerUpper's codec: turns a value into a tag and back.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public record Codec<A>(Function<A, Tag> encode, Function<Tag, A> decode) {
    public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new Codec<>(b -> encode.apply(from.apply(b)), tag -> to.apply(decode.apply(tag)));
    }
}
