// Stand-in for Minecraft's DrawContext (class_332): GUI drawing that keeps the screen size, a real matrix stack and the text it was given; draws no pixels.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public class class_332 {
    private final class_310 client;
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;
    private final List<String> texts = new ArrayList<>();
    private final List<Placed> placed = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final float[] shaderColor = {1f, 1f, 1f, 1f};

    /** A context over the client's scaled window. */
    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this(client, client.scaledWidth(), client.scaledHeight(), vertexConsumers);
    }

    public class_332(class_310 client, int width, int height, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.width = width;
        this.height = height;
        this.vertexConsumers = vertexConsumers != null ? vertexConsumers : new class_4597.class_4598();
    }

    /** Every string drawn through this context so far, in order. */
    public List<String> texts() {
        return texts;
    }

    /** A string drawn and where: its left, top and width on the screen, after the matrices in force. */
    public record Placed(String text, int x, int y, int width) {
    }

    /** Every string drawn so far with where it was drawn, in order. */
    public List<Placed> placedTexts() {
        return placed;
    }

    /** The scissor rectangle in force ({x1, y1, x2, y2}), or null. */
    public int[] scissor() {
        return scissors.peek();
    }

    public float[] shaderColor() {
        return shaderColor.clone();
    }

    /** getScaledWindowWidth */
    public int method_51421() {
        return width;
    }

    /** getScaledWindowHeight */
    public int method_51443() {
        return height;
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** getVertexConsumers */
    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    /** setShaderColor */
    public void method_51422(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    /** enableScissor: nested scissors are cut to the one around them. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] outer = scissors.peek();
        int[] box = {x1, y1, x2, y2};
        if (outer != null) {
            box = new int[]{Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
            box[2] = Math.max(box[0], box[2]);
            box[3] = Math.max(box[1], box[3]);
        }
        scissors.push(box);
    }

    /** disableScissor */
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** drawTexture(id, x, y, u, v, width, height, textureWidth, textureHeight): binds the texture. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
        client.textureManager().bind(texture);
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /** fillGradient */
    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {
    }

    private int text(class_327 font, String s, int x, int y, int shadowPx) {
        texts.add(s);
        org.joml.Vector3f at = matrices.method_23760().method_23761().transformPosition(new org.joml.Vector3f(x, y, 0));
        placed.add(new Placed(s, Math.round(at.x), Math.round(at.y), font.method_1727(s)));
        return x + font.method_1727(s) + shadowPx;
    }

    /** drawText(String) */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        return text(font, text, x, y, shadow ? 1 : 0);
    }

    /** drawText(Text) */
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y, shadow ? 1 : 0);
    }

    /** drawText(OrderedText) */
    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(font, class_327.plain(text), x, y, shadow ? 1 : 0);
    }

    /** drawTextWithShadow(String) */
    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return method_51433(font, text, x, y, color, true);
    }

    /** drawTextWithShadow(Text) */
    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_51439(font, text, x, y, color, true);
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        method_51433(font, s, centerX - font.method_1727(s) / 2, y, color, true);
    }

    /** drawItem: the item is drawn through the item renderer in GUI mode. */
    public void method_51427(class_1799 stack, int x, int y) {
        drawItem(client != null ? client.field_1724 : null, stack, x, y);
    }

    /** drawItemWithoutEntity */
    public void method_51445(class_1799 stack, int x, int y) {
        drawItem(null, stack, x, y);
    }

    private void drawItem(class_1309 entity, class_1799 stack, int x, int y) {
        if (stack.method_7960() || client == null || client.method_1480() == null) return;
        matrices.method_22903();
        matrices.method_46416(x + 8, y + 8, 150);
        matrices.method_22905(16.0F, -16.0F, 16.0F);
        client.method_1480().method_23178(stack, class_811.field_4317, 0xF000F0, class_4608.field_21444, matrices,
                vertexConsumers, client.field_1687, 0);
        matrices.method_22909();
    }

    /** drawItemInSlot: the count (when above one) is drawn as text over the item. */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        if (stack.method_7947() != 1) {
            String count = String.valueOf(stack.method_7947());
            method_51433(font, count, x + 19 - 2 - font.method_1727(count), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    /** drawTooltip(List of Text) */
    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        List<class_5684> components = new ArrayList<>();
        for (class_2561 line : lines) {
            texts.add(line.getString());
            components.add(class_5684.text(line));
        }
        drawTooltip(font, components, x, y);
    }

    /**
     * drawItemTooltip: the stack's name and the item's own lines, then Fabric's ItemTooltipCallback
     * (as the stack's getTooltip fires it), with the tooltip data component second.
     */
    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        class_1792.class_9635 context = client != null && client.field_1687 != null
                ? class_1792.class_9635.method_58418(client.field_1687.method_30349()) : class_1792.class_9635.field_51353;
        stack.method_7909().method_7851(stack, context, lines, class_1836.field_41070);
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, context, class_1836.field_41070, lines);
        List<class_5684> components = new ArrayList<>();
        for (class_2561 line : lines) {
            texts.add(line.getString());
            components.add(class_5684.text(line));
        }
        stack.method_7909().method_32346(stack).ifPresent(data -> components.add(Math.min(1, components.size()), class_5684.method_32663(data)));
        drawTooltip(font, components, x, y);
    }

    /** Lays the components out as vanilla does: measured, placed right of the cursor (or left if it would leave the screen), then drawn. */
    private void drawTooltip(class_327 font, List<class_5684> components, int x, int y) {
        if (components.isEmpty()) return;
        int w = 0;
        int h = components.size() == 1 ? -2 : 0;
        for (class_5684 c : components) {
            w = Math.max(w, c.method_32664(font));
            h += c.method_32661();
        }
        int left = x + 12;
        int top = y - 12;
        if (left + w > width) left = Math.max(4, x - 16 - w);
        if (top + h + 6 > height) top = height - h - 6;
        top = Math.max(top, 4);
        matrices.method_22903();
        matrices.method_46416(0, 0, 400);
        method_25296(left - 3, top - 3, left + w + 3, top + h + 3, 0xF0100010, 0xF0100010);
        int cy = top;
        for (int i = 0; i < components.size(); i++) {
            class_5684 c = components.get(i);
            c.method_32666(font, left, cy, this);
            cy += c.method_32661() + (i == 0 ? 2 : 0);
        }
        matrices.method_22909();
    }
}
