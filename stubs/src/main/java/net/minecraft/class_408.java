// Stand-in for Minecraft's ChatScreen (class_408): the chat line being typed, opened with some text already in it; Enter sends it.
package net.minecraft;

public class class_408 extends class_437 {
    private String text;

    public class_408(String originalChatText) {
        super(class_2561.method_43471("chat_screen.title"));
        this.text = originalChatText;
    }

    /** The text in the chat line. */
    public String text() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Enter sends the line (a command when it starts with a slash) and closes the chat. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) {
            String line = text.trim();
            if (!line.isEmpty() && field_22787.method_1562() != null) {
                field_22787.method_1562().sendChatMessage(line);
            }
            field_22787.method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        context.method_51433(field_22793, text, 4, field_22790 - 12, 0xE0E0E0, true);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
