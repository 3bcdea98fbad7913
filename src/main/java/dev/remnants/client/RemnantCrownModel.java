/*
 * Builds the part tree for a crown ring and a separate orb, and exposes both parts to the crown
 * layer. createLayer defines the parts on a 32 by 32 texture, and the constructor looks up the
 * baked parts by the same names, "crown" and "orb", so renaming one side breaks the lookup.
 * Rendering the model as a whole draws only the crown; the layer draws the orb directly.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** The floating crown and the relic orb drawn around the Remnant. */
@Environment(EnvType.CLIENT)
public class RemnantCrownModel extends class_3879 {
	public static final class_5601 LAYER = new class_5601(RemnantsMod.id("remnant_crown"), "main");

	public final class_630 crown;
	public final class_630 orb;

	public RemnantCrownModel(class_630 root) {
		super(class_1921::method_42600);
		this.crown = root.method_32086("crown");
		this.orb = root.method_32086("orb");
	}

	public static class_5607 createLayer() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();

		class_5610 crown = root.method_32117("crown", class_5606.method_32108(),
				class_5603.field_27701);

		// Eight band segments in a ring, each with a spike; every other spike
		// is tall.
		float radius = 4.6f;
		for (int i = 0; i < 8; i++) {
			// Steps of 45 degrees around a ring of radius 4.6. For example, i = 2 gives angle
			// pi/2, x 4.6 and z about 0. Each band is turned by its own angle, so its 4-unit
			// length runs along the ring.
			float angle = i * (float) Math.PI / 4.0f;
			float x = class_3532.method_15374(angle) * radius;
			float z = class_3532.method_15362(angle) * radius;

			crown.method_32117("band" + i, class_5606.method_32108()
							.method_32101(0, 8).method_32097(-2.0f, -1.0f, -0.5f, 4.0f, 2.0f, 1.0f),
					class_5603.method_32091(x, 0.0f, z, 0.0f, angle, 0.0f));

			// Even indices get 5-high spikes and odd indices get 3-high spikes tilted by 0.15 rad.
			// Each cube starts at its base and extends toward negative y.
			boolean tall = i % 2 == 0;
			int height = tall ? 5 : 3;
			crown.method_32117("spike" + i, class_5606.method_32108()
							.method_32101(0, 0).method_32097(-0.5f, -height, -0.5f, 1.0f, height, 1.0f),
					class_5603.method_32091(x, -1.0f, z, tall ? 0.0f : 0.15f, angle, 0.0f));

			// Gems sit only on the four tall spikes, 2% further out than the spikes and just above
			// their tips at -6.
			if (tall) {
				// Small gems above the tall spikes.
				crown.method_32117("gem" + i, class_5606.method_32108()
								.method_32101(16, 0).method_32097(-1.0f, -1.0f, -1.0f, 2.0f, 2.0f, 2.0f),
						class_5603.method_32091(x * 1.02f, -6.5f, z * 1.02f,
								0.7853982f, angle, 0.7853982f));
			}
		}

		// The orb hangs from the root rather than the crown, and it reuses the gems' texture area
		// at 16,0.
		root.method_32117("orb", class_5606.method_32108()
						.method_32101(16, 0).method_32097(-1.5f, -1.5f, -1.5f, 3.0f, 3.0f, 3.0f),
				class_5603.field_27701);

		return class_5607.method_32110(data, 32, 32);
	}

	@Override
	public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
		this.crown.method_22699(matrices, vertices, light, overlay, color);
	}
}
