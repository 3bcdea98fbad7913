// Stand-in for Minecraft's SpawnGroup (class_1311): the spawn category of an entity type.
package net.minecraft;

public enum class_1311 implements class_3542 {
    /**
     * Only five categories are defined here, without despawn ranges; Minecraft's SpawnGroup has
     * further categories, such as water_ambient, and each carries its despawn distances.
     */
    field_6302("monster", 70, false, false),
    field_6294("creature", 10, true, true),
    field_6303("ambient", 15, true, false),
    field_6300("water_creature", 5, true, false),
    field_17715("misc", -1, true, true);

    private final String name;
    private final int capacity;
    private final boolean peaceful;
    private final boolean rare;

    class_1311(String name, int capacity, boolean peaceful, boolean rare) {
        this.name = name;
        this.capacity = capacity;
        this.peaceful = peaceful;
        this.rare = rare;
    }

    /** getName */
    public String method_6133() {
        return this.name;
    }

    public String method_15434() {
        return this.name;
    }

    /** getCapacity */
    public int method_6134() {
        return this.capacity;
    }

    /** isPeaceful */
    public boolean method_6135() {
        return this.peaceful;
    }

    /** isRare */
    public boolean method_6136() {
        return this.rare;
    }
}
