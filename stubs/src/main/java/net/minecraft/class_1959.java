// Stand-in for Minecraft's Biome (class_1959): a biome's climate: whether it has precipitation and how warm it is.
package net.minecraft;

public class class_1959 {
    private final boolean hasPrecipitation;
    private final float temperature;

    public class_1959(boolean hasPrecipitation, float temperature) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
    }

    public boolean hasPrecipitation() {
        return hasPrecipitation;
    }

    public float temperature() {
        return temperature;
    }

    /** Snow where it is cold, rain elsewhere, nothing in a dry biome. */
    public class_1959.class_1963 method_48162(class_2338 pos) {
        if (!hasPrecipitation) {
            return class_1959.class_1963.NONE;
        }
        return temperature < 0.15f ? class_1959.class_1963.field_9383 : class_1959.class_1963.RAIN;
    }

    public static enum class_1963 implements class_3542 {
        NONE("none"), RAIN("rain"), field_9383("snow");

        private final String name;

        class_1963(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
