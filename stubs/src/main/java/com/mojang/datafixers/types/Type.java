// Stand-in for Mojang DataFixerUpper's com.mojang.datafixers.types.Type: only named as BlockEntityType's unused data type.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
