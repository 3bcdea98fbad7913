// Stand-in for Minecraft's BookModel (class_557): two covers, a spine, two page blocks and two flipping pages.
package net.minecraft;

public class class_557 extends class_3879 {
    private final class_630 root;
    private final class_630 leftCover;
    private final class_630 rightCover;
    private final class_630 leftPages;
    private final class_630 rightPages;
    private final class_630 flipPage1;
    private final class_630 flipPage2;

    public class_557(class_630 root) {
        super(class_1921::method_23572);
        this.root = root;
        this.leftCover = root.method_32086("left_lid");
        this.rightCover = root.method_32086("right_lid");
        this.leftPages = root.method_32086("left_pages");
        this.rightPages = root.method_32086("right_pages");
        this.flipPage1 = root.method_32086("flip_page1");
        this.flipPage2 = root.method_32086("flip_page2");
    }

    /** The book's part tree on a 64x32 texture. */
    public static class_5607 textured() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("left_lid", class_5606.method_32108().method_32101(0, 0).method_32097(-6, -5, -0.005F, 6, 10, 0.005F),
                class_5603.method_32090(0, 0, -1));
        root.method_32117("right_lid", class_5606.method_32108().method_32101(16, 0).method_32097(0, -5, -0.005F, 6, 10, 0.005F),
                class_5603.method_32090(0, 0, 1));
        root.method_32117("seam", class_5606.method_32108().method_32101(12, 0).method_32097(-1, -5, 0, 2, 10, 0.005F),
                class_5603.method_32091(0, 0, 0, 0, (float) (Math.PI / 2), 0));
        root.method_32117("left_pages", class_5606.method_32108().method_32101(0, 10).method_32097(0, -4, -0.99F, 5, 8, 1),
                class_5603.field_27701);
        root.method_32117("right_pages", class_5606.method_32108().method_32101(12, 10).method_32097(0, -4, -0.01F, 5, 8, 1),
                class_5603.field_27701);
        class_5606 page = class_5606.method_32108().method_32101(24, 10).method_32097(0, -4, 0, 5, 8, 0.005F);
        root.method_32117("flip_page1", page, class_5603.field_27701);
        root.method_32117("flip_page2", page, class_5603.field_27701);
        return class_5607.method_32110(data, 64, 32);
    }

    /** setPageAngles: how far the book opens (turn and speed) and where each flipping page is (0 left, 1 right). */
    public void method_17073(float pageTurnAmount, float leftFlipAmount, float rightFlipAmount, float pageTurnSpeed) {
        // Math.sin here is exact, but Minecraft's MathHelper.sin reads a lookup table, so these
        // angles can differ slightly in the last float bits.
        float open = ((float) Math.sin(pageTurnAmount * 0.02F) * 0.1F + 1.25F) * pageTurnSpeed;
        leftCover.field_3675 = (float) Math.PI + open;
        rightCover.field_3675 = -open;
        leftPages.field_3675 = open;
        rightPages.field_3675 = -open;
        flipPage1.field_3675 = open - open * 2.0F * leftFlipAmount;
        flipPage2.field_3675 = open - open * 2.0F * rightFlipAmount;
        float shift = (float) Math.sin(open);
        leftPages.field_3657 = shift;
        rightPages.field_3657 = shift;
        flipPage1.field_3657 = shift;
        flipPage2.field_3657 = shift;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.method_22699(matrices, vertices, light, overlay, color);
    }
}
