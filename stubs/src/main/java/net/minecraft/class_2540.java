// Stand-in for Minecraft's PacketByteBuf (class_2540): a ByteBuf wrapper (every ByteBuf call goes to the wrapped buffer) with Minecraft's read and write helpers.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class class_2540 extends ByteBuf {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) { this.parent = parent; }

    // ---- variable-length integers (7 bits a byte, high bit set when more follow) ----

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            // This stub throws IllegalStateException before it reads a sixth byte; Minecraft reads
            // that byte first and then throws a plain RuntimeException.
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static void writeVarLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    public static long readVarLong(ByteBuf buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            // As with VarInt, Minecraft reads the eleventh byte before it throws, and it throws a
            // plain RuntimeException.
            if (shift >= 70) throw new IllegalStateException("VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** A UTF-8 string: its byte length as a VarInt, then the bytes; at most {@code maxLength} chars. */
    public static void writeString(ByteBuf buf, String s, int maxLength) {
        // Both length checks throw IllegalArgumentException, where Minecraft throws netty's
        // EncoderException with the same message.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readString(ByteBuf buf, int maxLength) {
        int length = readVarInt(buf);
        // These checks throw IllegalStateException and IndexOutOfBoundsException, where Minecraft
        // throws netty's DecoderException.
        if (length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (length > buf.readableBytes()) throw new IndexOutOfBoundsException("String of " + length + " bytes, " + buf.readableBytes() + " readable");
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    // ---- Minecraft's helpers ----

    public class_2540 method_10804(int value) {
        writeVarInt(parent, value);
        return this;
    }

    public int method_10816() { return readVarInt(parent); }

    public class_2540 method_10788(String s, int maxLength) {
        writeString(parent, s, maxLength);
        return this;
    }

    public String method_10800(int maxLength) { return readString(parent, maxLength); }

    /** writeByteArray: length as a VarInt, then the bytes. */
    public class_2540 method_10813(byte[] bytes) {
        writeVarInt(parent, bytes.length);
        parent.writeBytes(bytes);
        return this;
    }

    public byte[] method_10803(int maxSize) {
        int length = readVarInt(parent);
        // Minecraft throws netty's DecoderException for an oversized array, not
        // IllegalStateException.
        if (length > maxSize) throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxSize);
        if (length < 0 || length > parent.readableBytes()) throw new IndexOutOfBoundsException("ByteArray of " + length + " bytes, " + parent.readableBytes() + " readable");
        byte[] bytes = new byte[length];
        parent.readBytes(bytes);
        return bytes;
    }

    /** writeBlockPos: the packed long. */
    public class_2540 method_10807(class_2338 pos) {
        parent.writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() { return class_2338.method_10092(parent.readLong()); }

    public class_2540 method_52941(float value) {
        parent.writeFloat(value);
        return this;
    }

    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    public class_2540 method_52997(int value) {
        parent.writeByte(value);
        return this;
    }

    // ---- ByteBuf, delegated ----

    @Override public int capacity() { return parent.capacity(); }
    @Override public class_2540 capacity(int a0) { parent.capacity(a0); return this; }
    @Override public int maxCapacity() { return parent.maxCapacity(); }
    @Override public ByteBufAllocator alloc() { return parent.alloc(); }
    @Override public java.nio.ByteOrder order() { return parent.order(); }
    @Override public ByteBuf order(java.nio.ByteOrder a0) { return parent.order(a0); }
    @Override public ByteBuf unwrap() { return parent.unwrap(); }
    @Override public boolean isDirect() { return parent.isDirect(); }
    @Override public boolean isReadOnly() { return parent.isReadOnly(); }
    @Override public ByteBuf asReadOnly() { return parent.asReadOnly(); }
    @Override public int readerIndex() { return parent.readerIndex(); }
    @Override public class_2540 readerIndex(int a0) { parent.readerIndex(a0); return this; }
    @Override public int writerIndex() { return parent.writerIndex(); }
    @Override public class_2540 writerIndex(int a0) { parent.writerIndex(a0); return this; }
    @Override public class_2540 setIndex(int a0, int a1) { parent.setIndex(a0, a1); return this; }
    @Override public int readableBytes() { return parent.readableBytes(); }
    @Override public int writableBytes() { return parent.writableBytes(); }
    @Override public int maxWritableBytes() { return parent.maxWritableBytes(); }
    @Override public boolean isReadable() { return parent.isReadable(); }
    @Override public boolean isReadable(int a0) { return parent.isReadable(a0); }
    @Override public boolean isWritable() { return parent.isWritable(); }
    @Override public boolean isWritable(int a0) { return parent.isWritable(a0); }
    @Override public class_2540 clear() { parent.clear(); return this; }
    @Override public class_2540 markReaderIndex() { parent.markReaderIndex(); return this; }
    @Override public class_2540 resetReaderIndex() { parent.resetReaderIndex(); return this; }
    @Override public class_2540 markWriterIndex() { parent.markWriterIndex(); return this; }
    @Override public class_2540 resetWriterIndex() { parent.resetWriterIndex(); return this; }
    @Override public class_2540 discardReadBytes() { parent.discardReadBytes(); return this; }
    @Override public class_2540 discardSomeReadBytes() { parent.discardSomeReadBytes(); return this; }
    @Override public class_2540 ensureWritable(int a0) { parent.ensureWritable(a0); return this; }
    @Override public int ensureWritable(int a0, boolean a1) { return parent.ensureWritable(a0, a1); }
    @Override public boolean getBoolean(int a0) { return parent.getBoolean(a0); }
    @Override public byte getByte(int a0) { return parent.getByte(a0); }
    @Override public short getUnsignedByte(int a0) { return parent.getUnsignedByte(a0); }
    @Override public short getShort(int a0) { return parent.getShort(a0); }
    @Override public short getShortLE(int a0) { return parent.getShortLE(a0); }
    @Override public int getUnsignedShort(int a0) { return parent.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return parent.getUnsignedShortLE(a0); }
    @Override public int getMedium(int a0) { return parent.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return parent.getMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return parent.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return parent.getUnsignedMediumLE(a0); }
    @Override public int getInt(int a0) { return parent.getInt(a0); }
    @Override public int getIntLE(int a0) { return parent.getIntLE(a0); }
    @Override public long getUnsignedInt(int a0) { return parent.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return parent.getUnsignedIntLE(a0); }
    @Override public long getLong(int a0) { return parent.getLong(a0); }
    @Override public long getLongLE(int a0) { return parent.getLongLE(a0); }
    @Override public char getChar(int a0) { return parent.getChar(a0); }
    @Override public float getFloat(int a0) { return parent.getFloat(a0); }
    @Override public double getDouble(int a0) { return parent.getDouble(a0); }
    @Override public class_2540 getBytes(int a0, ByteBuf a1) { parent.getBytes(a0, a1); return this; }
    @Override public class_2540 getBytes(int a0, ByteBuf a1, int a2) { parent.getBytes(a0, a1, a2); return this; }
    @Override public class_2540 getBytes(int a0, ByteBuf a1, int a2, int a3) { parent.getBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 getBytes(int a0, byte[] a1) { parent.getBytes(a0, a1); return this; }
    @Override public class_2540 getBytes(int a0, byte[] a1, int a2, int a3) { parent.getBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 getBytes(int a0, java.nio.ByteBuffer a1) { parent.getBytes(a0, a1); return this; }
    @Override public class_2540 getBytes(int a0, java.io.OutputStream a1, int a2) throws IOException { parent.getBytes(a0, a1, a2); return this; }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws IOException { return parent.getBytes(a0, a1, a2); }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws IOException { return parent.getBytes(a0, a1, a2, a3); }
    @Override public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return parent.getCharSequence(a0, a1, a2); }
    @Override public class_2540 setBoolean(int a0, boolean a1) { parent.setBoolean(a0, a1); return this; }
    @Override public class_2540 setByte(int a0, int a1) { parent.setByte(a0, a1); return this; }
    @Override public class_2540 setShort(int a0, int a1) { parent.setShort(a0, a1); return this; }
    @Override public class_2540 setShortLE(int a0, int a1) { parent.setShortLE(a0, a1); return this; }
    @Override public class_2540 setMedium(int a0, int a1) { parent.setMedium(a0, a1); return this; }
    @Override public class_2540 setMediumLE(int a0, int a1) { parent.setMediumLE(a0, a1); return this; }
    @Override public class_2540 setInt(int a0, int a1) { parent.setInt(a0, a1); return this; }
    @Override public class_2540 setIntLE(int a0, int a1) { parent.setIntLE(a0, a1); return this; }
    @Override public class_2540 setLong(int a0, long a1) { parent.setLong(a0, a1); return this; }
    @Override public class_2540 setLongLE(int a0, long a1) { parent.setLongLE(a0, a1); return this; }
    @Override public class_2540 setChar(int a0, int a1) { parent.setChar(a0, a1); return this; }
    @Override public class_2540 setFloat(int a0, float a1) { parent.setFloat(a0, a1); return this; }
    @Override public class_2540 setDouble(int a0, double a1) { parent.setDouble(a0, a1); return this; }
    @Override public class_2540 setBytes(int a0, ByteBuf a1) { parent.setBytes(a0, a1); return this; }
    @Override public class_2540 setBytes(int a0, ByteBuf a1, int a2) { parent.setBytes(a0, a1, a2); return this; }
    @Override public class_2540 setBytes(int a0, ByteBuf a1, int a2, int a3) { parent.setBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 setBytes(int a0, byte[] a1) { parent.setBytes(a0, a1); return this; }
    @Override public class_2540 setBytes(int a0, byte[] a1, int a2, int a3) { parent.setBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 setBytes(int a0, java.nio.ByteBuffer a1) { parent.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws IOException { return parent.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws IOException { return parent.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws IOException { return parent.setBytes(a0, a1, a2, a3); }
    @Override public class_2540 setZero(int a0, int a1) { parent.setZero(a0, a1); return this; }
    @Override public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return parent.setCharSequence(a0, a1, a2); }
    @Override public boolean readBoolean() { return parent.readBoolean(); }
    @Override public byte readByte() { return parent.readByte(); }
    @Override public short readUnsignedByte() { return parent.readUnsignedByte(); }
    @Override public short readShort() { return parent.readShort(); }
    @Override public short readShortLE() { return parent.readShortLE(); }
    @Override public int readUnsignedShort() { return parent.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return parent.readUnsignedShortLE(); }
    @Override public int readMedium() { return parent.readMedium(); }
    @Override public int readMediumLE() { return parent.readMediumLE(); }
    @Override public int readUnsignedMedium() { return parent.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return parent.readUnsignedMediumLE(); }
    @Override public int readInt() { return parent.readInt(); }
    @Override public int readIntLE() { return parent.readIntLE(); }
    @Override public long readUnsignedInt() { return parent.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return parent.readUnsignedIntLE(); }
    @Override public long readLong() { return parent.readLong(); }
    @Override public long readLongLE() { return parent.readLongLE(); }
    @Override public char readChar() { return parent.readChar(); }
    @Override public float readFloat() { return parent.readFloat(); }
    @Override public double readDouble() { return parent.readDouble(); }
    @Override public ByteBuf readBytes(int a0) { return parent.readBytes(a0); }
    @Override public ByteBuf readSlice(int a0) { return parent.readSlice(a0); }
    @Override public ByteBuf readRetainedSlice(int a0) { return parent.readRetainedSlice(a0); }
    @Override public class_2540 readBytes(ByteBuf a0) { parent.readBytes(a0); return this; }
    @Override public class_2540 readBytes(ByteBuf a0, int a1) { parent.readBytes(a0, a1); return this; }
    @Override public class_2540 readBytes(ByteBuf a0, int a1, int a2) { parent.readBytes(a0, a1, a2); return this; }
    @Override public class_2540 readBytes(byte[] a0) { parent.readBytes(a0); return this; }
    @Override public class_2540 readBytes(byte[] a0, int a1, int a2) { parent.readBytes(a0, a1, a2); return this; }
    @Override public class_2540 readBytes(java.nio.ByteBuffer a0) { parent.readBytes(a0); return this; }
    @Override public class_2540 readBytes(java.io.OutputStream a0, int a1) throws IOException { parent.readBytes(a0, a1); return this; }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws IOException { return parent.readBytes(a0, a1); }
    @Override public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return parent.readCharSequence(a0, a1); }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws IOException { return parent.readBytes(a0, a1, a2); }
    @Override public class_2540 skipBytes(int a0) { parent.skipBytes(a0); return this; }
    @Override public class_2540 writeBoolean(boolean a0) { parent.writeBoolean(a0); return this; }
    @Override public class_2540 writeByte(int a0) { parent.writeByte(a0); return this; }
    @Override public class_2540 writeShort(int a0) { parent.writeShort(a0); return this; }
    @Override public class_2540 writeShortLE(int a0) { parent.writeShortLE(a0); return this; }
    @Override public class_2540 writeMedium(int a0) { parent.writeMedium(a0); return this; }
    @Override public class_2540 writeMediumLE(int a0) { parent.writeMediumLE(a0); return this; }
    @Override public class_2540 writeInt(int a0) { parent.writeInt(a0); return this; }
    @Override public class_2540 writeIntLE(int a0) { parent.writeIntLE(a0); return this; }
    @Override public class_2540 writeLong(long a0) { parent.writeLong(a0); return this; }
    @Override public class_2540 writeLongLE(long a0) { parent.writeLongLE(a0); return this; }
    @Override public class_2540 writeChar(int a0) { parent.writeChar(a0); return this; }
    @Override public class_2540 writeFloat(float a0) { parent.writeFloat(a0); return this; }
    @Override public class_2540 writeDouble(double a0) { parent.writeDouble(a0); return this; }
    @Override public class_2540 writeBytes(ByteBuf a0) { parent.writeBytes(a0); return this; }
    @Override public class_2540 writeBytes(ByteBuf a0, int a1) { parent.writeBytes(a0, a1); return this; }
    @Override public class_2540 writeBytes(ByteBuf a0, int a1, int a2) { parent.writeBytes(a0, a1, a2); return this; }
    @Override public class_2540 writeBytes(byte[] a0) { parent.writeBytes(a0); return this; }
    @Override public class_2540 writeBytes(byte[] a0, int a1, int a2) { parent.writeBytes(a0, a1, a2); return this; }
    @Override public class_2540 writeBytes(java.nio.ByteBuffer a0) { parent.writeBytes(a0); return this; }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws IOException { return parent.writeBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws IOException { return parent.writeBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws IOException { return parent.writeBytes(a0, a1, a2); }
    @Override public class_2540 writeZero(int a0) { parent.writeZero(a0); return this; }
    @Override public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return parent.writeCharSequence(a0, a1); }
    @Override public int indexOf(int a0, int a1, byte a2) { return parent.indexOf(a0, a1, a2); }
    @Override public int bytesBefore(byte a0) { return parent.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return parent.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return parent.bytesBefore(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return parent.forEachByte(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByte(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return parent.forEachByteDesc(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByteDesc(a0, a1, a2); }
    @Override public ByteBuf copy() { return parent.copy(); }
    @Override public ByteBuf copy(int a0, int a1) { return parent.copy(a0, a1); }
    @Override public ByteBuf slice() { return parent.slice(); }
    /**
     * This returns the wrapper itself and drops the new retained slice from the parent, whereas
     * netty's ByteBuf and Minecraft's PacketByteBuf return that slice.
     */
    @Override public class_2540 retainedSlice() { parent.retainedSlice(); return this; }
    @Override public ByteBuf slice(int a0, int a1) { return parent.slice(a0, a1); }
    /**
     * As with retainedSlice(), this returns the whole wrapper rather than the slice of the given
     * range.
     */
    @Override public class_2540 retainedSlice(int a0, int a1) { parent.retainedSlice(a0, a1); return this; }
    @Override public ByteBuf duplicate() { return parent.duplicate(); }
    /**
     * This returns the wrapper rather than the retained duplicate that the parent created.
     */
    @Override public class_2540 retainedDuplicate() { parent.retainedDuplicate(); return this; }
    @Override public int nioBufferCount() { return parent.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return parent.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return parent.nioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return parent.internalNioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return parent.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return parent.nioBuffers(a0, a1); }
    @Override public boolean hasArray() { return parent.hasArray(); }
    @Override public byte[] array() { return parent.array(); }
    @Override public int arrayOffset() { return parent.arrayOffset(); }
    @Override public boolean hasMemoryAddress() { return parent.hasMemoryAddress(); }
    @Override public long memoryAddress() { return parent.memoryAddress(); }
    @Override public String toString(java.nio.charset.Charset a0) { return parent.toString(a0); }
    @Override public String toString(int a0, int a1, java.nio.charset.Charset a2) { return parent.toString(a0, a1, a2); }
    @Override public int hashCode() { return parent.hashCode(); }
    @Override public boolean equals(Object a0) { return parent.equals(a0); }
    @Override public int compareTo(ByteBuf a0) { return parent.compareTo(a0); }
    @Override public String toString() { return parent.toString(); }
    @Override public class_2540 retain(int a0) { parent.retain(a0); return this; }
    @Override public class_2540 retain() { parent.retain(); return this; }
    @Override public class_2540 touch() { parent.touch(); return this; }
    @Override public class_2540 touch(Object a0) { parent.touch(a0); return this; }
    @Override public int refCnt() { return parent.refCnt(); }
    @Override public boolean release() { return parent.release(); }
    @Override public boolean release(int a0) { return parent.release(a0); }
}
