// Stand-in for DataFixerUpper's Type: a data-fixer schema type, which the stand-in never uses.
package com.mojang.datafixers.types;

public interface Type<A> {
}
