// Stand-in for Minecraft's PointOfInterestType (class_4158): a kind of point of interest (a set of block states), with its ticket count and search distance.
package net.minecraft;

import java.util.Set;

public final class class_4158 {
    private final Set<class_2680> blockStates;
    private final int ticketCount;
    private final int searchDistance;

    public class_4158() {
        this(Set.of(), 0, 1);
    }

    public class_4158(Set<class_2680> blockStates, int ticketCount, int searchDistance) {
        this.blockStates = Set.copyOf(blockStates);
        this.ticketCount = ticketCount;
        this.searchDistance = searchDistance;
    }

    public Set<class_2680> blockStates() {
        return blockStates;
    }

    public int ticketCount() {
        return ticketCount;
    }

    public int searchDistance() {
        return searchDistance;
    }

    public boolean contains(class_2680 state) {
        return blockStates.contains(state);
    }
}
