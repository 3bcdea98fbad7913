package dev.remnants.entity.ai;

import java.util.EnumSet;

/**
 * A scored combat ability. The brain runs the cooldowns and timing; the ability only
 * authors its behaviour.
 */
public abstract class Ability {
    public final String name;
    public final int cooldown;
    /** Minimum echo rank required; default rank 2. */
    protected int rank = 2;
    private final int minPhase;
    private final EnumSet<CombatStyle> styles;
    /**
     * Stays 0 unless a subclass sets it. A recovery of 0 or less skips the wind-down entirely.
     */
    protected int recovery; // vulnerable wind-down after the ability

    protected Ability(String name, int cooldown, int minPhase, CombatStyle... styles) {
        this.name = name;
        this.cooldown = cooldown;
        this.minPhase = minPhase;
        // An empty style list makes the ability usable with every style. styles[0] is passed
        // twice, which the set ignores.
        this.styles = styles.length == 0 ? EnumSet.allOf(CombatStyle.class) : EnumSet.of(styles[0], styles);
    }

    /** Gate the ability on combat style, phase (an empowered boss counts one phase higher)
     *  and echo rank. */
    public boolean allows(RemnantBrain brain) {
        // Empowerment only affects this gate: a phase-2 empowered boss passes a minPhase of 3.
        int phase = brain.phase() + (brain.boss.isEmpowered() ? 1 : 0);
        return styles.contains(brain.style()) && phase >= minPhase && brain.boss.getEchoRank() >= rank;
    }

    /** Desirability given the current world state; 0 or less = not now. */
    public abstract double score(RemnantBrain brain);

    /** Total ticks the ability runs before it ends and its cooldown begins. */
    public abstract int duration(RemnantBrain brain);

    /** Vulnerable wind-down after the ability completes. */
    public int recovery(RemnantBrain b) { return recovery; }

    /** Called when the ability begins: set the wind-up animation, telegraph. */
    public void start(RemnantBrain b) {}

    /** Per-tick behaviour: animate, move, and land the hit at the committed beats. */
    public abstract void tick(RemnantBrain brain, int tick);

    /** Called when the ability ends or is interrupted: drop persistent flags, clear illusions, etc. */
    public void stop(RemnantBrain b) {}

    /** Whether the brain keeps moving on this tick (false plants the boss mid-animation). */
    public boolean allowsMovement(int tick) { return false; }
}
