// Stand-in for Minecraft's NbtOps (class_2509): reads and writes codec data as NBT elements.
package net.minecraft;

import com.mojang.serialization.DataResult;
import java.util.Map;
import java.util.stream.Stream;

public class class_2509 implements com.mojang.serialization.DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    public class_2520 empty() { throw new UnsupportedOperationException("empty"); }
    public class_2520 createNumeric(Number n) { throw new UnsupportedOperationException("createNumeric"); }
    public class_2520 createString(String s) { throw new UnsupportedOperationException("createString"); }
    public class_2520 createMap(Map<String, class_2520> map) { throw new UnsupportedOperationException("createMap"); }
    public class_2520 createList(Stream<class_2520> list) { throw new UnsupportedOperationException("createList"); }
    public DataResult<Number> getNumberValue(class_2520 e) { throw new UnsupportedOperationException("getNumberValue"); }
    public DataResult<String> getStringValue(class_2520 e) { throw new UnsupportedOperationException("getStringValue"); }
    public DataResult<Map<String, class_2520>> getMap(class_2520 e) { throw new UnsupportedOperationException("getMap"); }
    public DataResult<Stream<class_2520>> getStream(class_2520 e) { throw new UnsupportedOperationException("getStream"); }
}
