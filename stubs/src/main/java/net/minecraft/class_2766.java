// Stand-in for Minecraft's NoteBlockInstrument (class_2766): the sound a note block makes over a block.
package net.minecraft;

public enum class_2766 implements class_3542 {
    HARP("harp"), field_12651("bass");

    private final String name;

    class_2766(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
