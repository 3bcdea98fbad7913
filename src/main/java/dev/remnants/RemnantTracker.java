package dev.remnants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Persistent per-player bookkeeping shared by all Remnants: the tiered-cost streak,
 * tracked Remnant locations, Echo Stone anchors, the Soul Ward stash and Resonance.
 */
public class RemnantTracker extends class_18 {
    private static final String NAME = "remnants_of_the_past";
    /**
     * This caps the charges on one anchor. Relinking the same place beyond it is refused.
     */
    public static final int MAX_ANCHOR_CHARGES = 3;

    public record Location(class_5321<class_1937> dimension, class_2338 pos, int tier) {
    }

    private static final class PlayerData {
        int streak;
        final Map<UUID, Location> remnants = new LinkedHashMap<>();

        // Echo Stone fast-travel anchor (null = unlinked) and its remaining charges.
        @Nullable
        Location anchor;
        int anchorCharges;

        // Soul Ward: a death-kept inventory stash (null = nothing held).
        @Nullable
        class_2499 keptInventory;

        // Soulbound entries kept on death (null = nothing held).
        @Nullable
        class_2499 soulbound;

        // Resonance: cumulative score and a tally of how it was earned.
        int resonance, laidOwn, laidForgotten, laidOthers, kingsSlain;
        /**
         * This is -2^62 rather than Long.MIN_VALUE, so "now - lastBreathAt" stays positive and
         * does not overflow for any realistic game time.
         */
        long lastBreathAt = -4611686018427387904L; // game time of the last Breath (far past = never)
        long ghostStepAt = -4611686018427387904L;  // game time of the Ghostwalk step (far past = never)
        boolean codexGiven;                 // first-remembrance codex granted
        final List<Chronicle.Entry> chronicle = new ArrayList<>();
        String branch = ""; // declared branch, "" = undeclared
        /**
         * The value is always reduced below 10 in magnitude by bonusTenths, and it may be
         * negative.
         */
        float resonanceRemainder; // fractional Resonance carried between calls, in tenths
        int archivistsSlain;
        // Linked Resting Places and the eulogy preferences.
        final List<AnchorLink> anchors = new ArrayList<>();
        final Set<String> memorials = new LinkedHashSet<>();
        @Nullable
        class_2487 lastRecord;
    }

    /** A linked Resting Place waypoint. */
    public record AnchorLink(class_5321<class_1937> dimension, class_2338 pos, String name) {
    }

    /** A player's Resonance standing. */
    public record Resonance(int points, int laidOwn, int laidForgotten, int laidOthers,
                            int kingsSlain, long lastBreathAt) {
    }

    /**
     * HashMap order is arbitrary, so players are saved in no fixed order. Each player's own
     * collections keep insertion order.
     */
    private final Map<UUID, PlayerData> players = new HashMap<>();

    public static RemnantTracker get(MinecraftServer server) {
        // One instance is shared for the whole server under NAME, created fresh or loaded from the
        // stored tag.
        return server.method_30002().method_17983().method_17924(
                new class_18.class_8645<>(RemnantTracker::new, RemnantTracker::load, null), NAME);
    }

    private PlayerData data(UUID player) {
        // Lookups create and keep an empty record, so even read-only calls for a new UUID add a
        // player that is written on the next save.
        return players.computeIfAbsent(player, id -> new PlayerData());
    }

    /** A Remnant was just spawned: claims the current tier and advances the streak. */
    public int spawned(UUID owner, UUID remnant, class_3218 world, class_2338 pos) {
        PlayerData d = data(owner);
        // The tier is the streak before the increment. The first Remnant after a reset gets tier
        // 0, the next gets tier 1, and so on.
        int tier = d.streak;
        d.streak++;
        d.remnants.put(remnant, new Location(world.method_27983(), pos.method_10062(), tier));
        method_80();
        return tier;
    }

    /** Refreshes a tracked Remnant's last-known position. */
    public void update(UUID owner, UUID remnant, class_3218 world, class_2338 pos, int tier) {
        PlayerData d = data(owner);
        Location old = d.remnants.get(remnant);
        // The stored location is rewritten and method_80 is called only when the position or
        // dimension actually changed. Repeated identical updates cost nothing.
        if (old == null || !old.pos().equals(pos) || old.dimension() != world.method_27983()) {
            d.remnants.put(remnant, new Location(world.method_27983(), pos.method_10062(), tier));
            method_80();
        }
    }

    /** The Remnant was defeated: drop it and reset the streak. */
    public void reclaimed(UUID owner, UUID remnant) {
        PlayerData d = data(owner);
        d.remnants.remove(remnant);
        // Only a defeat resets the streak. forget() leaves it, so the next Remnant's tier keeps
        // climbing.
        d.streak = 0;
        method_80();
    }

    /** The Remnant is gone without a fight: drop it, keep the streak. */
    public void forget(UUID owner, UUID remnant) {
        // method_80 runs only when an entry was actually removed.
        if (data(owner).remnants.remove(remnant) != null) {
            method_80();
        }
    }

    public int streak(UUID owner) {
        return data(owner).streak;
    }

    /**
     * This returns the stored map itself, not a copy. Edits made through it are not followed by
     * method_80.
     */
    public Map<UUID, Location> remnants(UUID owner) {
        return data(owner).remnants;
    }

    /** The nearest of the player's Remnants in {@code dimension}, by 3D squared distance. */
    public Optional<Location> nearest(UUID owner, class_5321<class_1937> dimension, class_2338 from) {
        // Squared distance gives the same ordering as true distance without a square root. Ties
        // keep the first entry in insertion order.
        return data(owner).remnants.values().stream()
                .filter(l -> l.dimension() == dimension)
                .min(Comparator.comparingDouble(l -> l.pos().method_10262(from)));
    }

    /** As {@link #nearest}, but first drops any stored location whose Remnant has truly
     *  gone (see {@link #prune}). */
    public Optional<Location> nearestLiving(MinecraftServer server, UUID owner,
                                            class_5321<class_1937> dimension, class_2338 from) {
        prune(server, owner);
        return nearest(owner, dimension, from);
    }

    /** Removes every location whose Remnant is known to be gone, marking dirty once.
     *  A Remnant in a loaded chunk but missing its entity is dead; one in an unloaded
     *  chunk is left alone. */
    public void prune(MinecraftServer server, UUID owner) {
        // An entry is removed when its dimension no longer exists, or when its chunk is loaded but
        // the entity is missing or not alive. Entries in unloaded chunks are kept, because their
        // entity cannot be checked.
        if (data(owner).remnants.entrySet().removeIf(e -> {
            class_3218 w = server.method_3847(e.getValue().dimension());
            if (w == null) return true; // dimension gone entirely
            // Both checks must pass before the entity lookup. Otherwise an absent entity could
            // just mean it was never loaded.
            if (!w.method_8477(e.getValue().pos())
                    || !w.method_37116(class_1923.method_37232(e.getValue().pos()))) return false;
            class_1297 entity = w.method_14190(e.getKey());
            return entity == null || !entity.method_5805();
        })) {
            method_80();
        }
    }

    // === Echo Stone anchor ===

    /** Sets the fast-travel anchor and adds a charge. Linking a NEW place overwrites
     *  (one anchor at a time); relinking the SAME place tops up charges, capped at
     *  {@link #MAX_ANCHOR_CHARGES} — returns -1 (nothing consumed) if full. */
    public int chargeAnchor(UUID player, class_5321<class_1937> dimension, class_2338 pos) {
        PlayerData d = data(player);
        boolean same = d.anchor != null && d.anchor.dimension() == dimension && d.anchor.pos().equals(pos);
        // The refusal applies only to the same spot. Linking a different place while full still
        // overwrites the anchor, so it never returns -1.
        if (same && d.anchorCharges >= MAX_ANCHOR_CHARGES) return -1;
        d.anchor = new Location(dimension, pos.method_10062(), 0);
        // A new place carries the old charge count over plus one, clamped to
        // 1..MAX_ANCHOR_CHARGES: 0 charges becomes 1, 2 becomes 3, and 3 stays 3. Only relinking
        // the same place can be refused.
        d.anchorCharges = same ? d.anchorCharges + 1 : Math.max(1, Math.min(MAX_ANCHOR_CHARGES, d.anchorCharges + 1));
        method_80();
        return d.anchorCharges;
    }

    public Optional<Location> anchor(UUID player) {
        PlayerData d = data(player);
        // An anchor is reported only while it has charges left, matching what the save keeps.
        return d.anchor != null && d.anchorCharges > 0 ? Optional.of(d.anchor) : Optional.empty();
    }

    public int anchorCharges(UUID player) {
        return data(player).anchorCharges;
    }

    /** Spends one charge (clearing the anchor at zero); returns the remaining charges. */
    public int useAnchorCharge(UUID player) {
        PlayerData d = data(player);
        // This is floored at zero, so calling it with no charges is harmless. It still clears the
        // anchor and calls method_80.
        d.anchorCharges = Math.max(0, d.anchorCharges - 1);
        if (d.anchorCharges == 0) d.anchor = null;
        method_80();
        return d.anchorCharges;
    }

    public void clearAnchor(UUID player) {
        PlayerData d = data(player);
        d.anchor = null;
        d.anchorCharges = 0;
        method_80();
    }

    /** True if any online/offline player still anchors at this exact spot. */
    public boolean anchorInUse(class_5321<class_1937> dimension, class_2338 pos) {
        // This scans every player record held in memory. That includes players loaded from the
        // save who are not online.
        return players.values().stream().anyMatch(d -> d.anchor != null && d.anchorCharges > 0
                && d.anchor.dimension() == dimension && d.anchor.pos().equals(pos));
    }

    // === Soul Ward (death) ===

    public void keepInventory(UUID player, class_2499 inventory) {
        data(player).keptInventory = inventory;
        method_80();
    }

    /** Takes (and clears) the ward-kept inventory, or null if nothing is held. */
    @Nullable
    public class_2499 takeKeptInventory(UUID player) {
        PlayerData d = data(player);
        class_2499 kept = d.keptInventory;
        if (kept != null) {
            // The field is cleared before returning, so a second call gets null and the stash
            // cannot be restored twice.
            d.keptInventory = null;
            method_80();
        }
        return kept;
    }

    public void addSoulbound(UUID player, class_2487 entry) {
        PlayerData d = data(player);
        // The list is created on first use. A null field means nothing is held, never an empty
        // list.
        if (d.soulbound == null) d.soulbound = new class_2499();
        d.soulbound.add(entry);
        method_80();
    }

    /** Takes (and clears) the Soulbound set kept on death, or null. */
    @Nullable
    public class_2499 takeSoulbound(UUID player) {
        PlayerData d = data(player);
        class_2499 list = d.soulbound;
        if (list != null) {
            d.soulbound = null;
            method_80();
        }
        return list;
    }

    // === Resonance ===

    public Resonance resonance(UUID player) {
        PlayerData d = data(player);
        return new Resonance(d.resonance, d.laidOwn, d.laidForgotten, d.laidOthers,
                d.kingsSlain, d.lastBreathAt);
    }

    /** Adds {@code points} to Resonance, floored at zero, and bumps one chosen tally
     *  ("own" | "forgotten" | "other" | "king" | "archivist"); returns the new total. */
    public int addResonance(UUID player, int points, String tally) {
        PlayerData d = data(player);
        // Points are clamped after adding, so a large negative value leaves 0, not a debt. An
        // unknown tally string still applies the points but bumps no counter.
        d.resonance = Math.max(0, d.resonance + points);
        switch (tally) {
            case "own" -> d.laidOwn++;
            case "forgotten" -> d.laidForgotten++;
            case "other" -> d.laidOthers++;
            case "king" -> d.kingsSlain++;
            case "archivist" -> d.archivistsSlain++;
            default -> { }
        }
        method_80();
        return d.resonance;
    }

    public void setLastBreath(UUID player, long gameTime) {
        data(player).lastBreathAt = gameTime;
        method_80();
    }

    /** Game time of this player's last Ghostwalk step. */
    public long ghostStepAt(UUID player) {
        return data(player).ghostStepAt;
    }

    public void setGhostStep(UUID player, long gameTime) {
        data(player).ghostStepAt = gameTime;
        method_80();
    }

    /** Marks the first-remembrance codex as granted; false if already granted. */
    public boolean claimCodex(UUID player) {
        PlayerData d = data(player);
        if (d.codexGiven) return false;
        d.codexGiven = true;
        method_80();
        return true;
    }

    // === The Remembered Chronicle ===

    public List<Chronicle.Entry> chronicle(UUID player) {
        // This is a read-only view of the live list, so later additions show through it.
        return Collections.unmodifiableList(data(player).chronicle);
    }

    /** Files an entry; oldest entries fade off a hard cap of 200. */
    public void addChronicle(UUID player, Chronicle.Entry entry) {
        List<Chronicle.Entry> list = data(player).chronicle;
        list.add(entry);
        while (list.size() > Chronicle.LIMIT) list.remove(0);
        method_80();
    }

    // === Identity: the declared branch ===

    /** The declared branch, or "" for undeclared. */
    public String branch(UUID player) {
        return data(player).branch;
    }

    public void setBranch(UUID player, String branch) {
        data(player).branch = branch;
        method_80();
    }

    // === Identity: fractional Resonance (tenth precision) ===

    /** Adds {@code tenths} tenths of Resonance, carries the remainder, and returns the
     *  whole points it crossed. */
    public int bonusTenths(UUID player, float tenths) {
        PlayerData d = data(player);
        d.resonanceRemainder += tenths;
        // The cast truncates toward zero, so a negative remainder is kept. For example, 7 plus 5
        // gives 12, returns 1 and leaves 2. A remainder of 3 plus -8 gives -5, returns 0 and keeps
        // -5.
        int whole = (int) (d.resonanceRemainder / 10f);
        d.resonanceRemainder -= whole * 10f;
        method_80();
        return whole;
    }

    public int archivistsSlain(UUID player) {
        return data(player).archivistsSlain;
    }

    // === Identity: Linked Resting Places ===

    public List<AnchorLink> anchors(UUID player) {
        return Collections.unmodifiableList(data(player).anchors);
    }

    /** Files a linked resting place; refused at the per-player cap unless
     *  it is already linked (renaming an existing seal is always allowed). Returns
     *  true if the stone is now (still) a linked seal. */
    public boolean linkAnchor(UUID player, class_5321<class_1937> dimension, class_2338 pos,
                              @Nullable String name, int max) {
        List<AnchorLink> list = data(player).anchors;
        for (int i = 0; i < list.size(); i++) {
            AnchorLink a = list.get(i);
            if (a.dimension() == dimension && a.pos().equals(pos)) {
                // When the same spot is already linked, a null or unchanged name leaves the entry
                // untouched. True is returned even if the list is at or over max.
                if (name != null && !name.equals(a.name())) {
                    list.set(i, new AnchorLink(dimension, pos.method_10062(), name));
                    method_80();
                }
                return true;
            }
        }
        // The cap only blocks new spots. A max of zero or less refuses every new link.
        if (list.size() >= max) return false;
        // A null name is stored as "", so every stored AnchorLink has a non-null name.
        list.add(new AnchorLink(dimension, pos.method_10062(), name == null ? "" : name));
        method_80();
        return true;
    }

    public boolean isLinked(UUID player, class_5321<class_1937> dimension, class_2338 pos) {
        return data(player).anchors.stream()
                .anyMatch(a -> a.dimension() == dimension && a.pos().equals(pos));
    }

    public void unlinkAnchor(UUID player, class_5321<class_1937> dimension, class_2338 pos) {
        if (data(player).anchors.removeIf(a -> a.dimension() == dimension && a.pos().equals(pos))) {
            method_80();
        }
    }

    // === Identity: the eulogy preference ===

    public void setMemorial(UUID player, String key, boolean full) {
        Set<String> set = data(player).memorials;
        // Set add or remove reports whether anything changed, so a no-op request does not call
        // method_80.
        if (full ? set.add(key) : set.remove(key)) {
            method_80();
        }
    }

    /** True when the player has asked for the full eulogy on any occasion. */
    public boolean hasFullMemorial(UUID player) {
        // Any stored key counts; the key's value is not checked.
        return !data(player).memorials.isEmpty();
    }

    // === Community Memorials: the last record ===

    @Nullable
    public class_2487 lastRecord(UUID player) {
        return data(player).lastRecord;
    }

    public void setLastRecord(UUID player, @Nullable class_2487 record) {
        data(player).lastRecord = record;
        method_80();
    }

    /** The first of the player's tracked Remnants, if any. */
    public Optional<Location> any(UUID owner) {
        // The map keeps insertion order, and update() re-putting an existing key does not move it.
        // So this returns the longest-tracked Remnant still present.
        return data(owner).remnants.values().stream().findFirst();
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        players.forEach((uuid, d) -> {
            class_2487 p = new class_2487();
            p.method_25927("Player", uuid);
            p.method_10569("Streak", d.streak);

            class_2499 rs = new class_2499();
            d.remnants.forEach((id, loc) -> {
                class_2487 r = new class_2487();
                r.method_25927("Id", id);
                r.method_10582("Dim", loc.dimension().method_29177().toString());
                r.method_10539("Pos", new int[]{loc.pos().method_10263(), loc.pos().method_10264(), loc.pos().method_10260()});
                r.method_10569("Tier", loc.tier());
                rs.add(r);
            });
            p.method_10566("Remnants", rs);

            // An anchor with zero charges is not written, so it is gone after a reload even if it
            // was still set in memory.
            if (d.anchor != null && d.anchorCharges > 0) {
                p.method_10582("AnchorDim", d.anchor.dimension().method_29177().toString());
                p.method_10539("AnchorPos", new int[]{d.anchor.pos().method_10263(), d.anchor.pos().method_10264(), d.anchor.pos().method_10260()});
                p.method_10569("AnchorCharges", d.anchorCharges);
            }
            if (d.keptInventory != null) p.method_10566("KeptInventory", d.keptInventory);
            if (d.soulbound != null) p.method_10566("Soulbound", d.soulbound);
            p.method_10569("Resonance", d.resonance);
            p.method_10569("LaidOwn", d.laidOwn);
            p.method_10569("LaidForgotten", d.laidForgotten);
            p.method_10569("LaidOthers", d.laidOthers);
            p.method_10569("KingsSlain", d.kingsSlain);
            p.method_10544("LastBreathAt", d.lastBreathAt);
            p.method_10544("GhostStepAt", d.ghostStepAt);
            p.method_10556("CodexGiven", d.codexGiven);
            if (!d.chronicle.isEmpty()) {
                class_2499 chronicle = new class_2499();
                class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
                for (Chronicle.Entry entry : d.chronicle) {
                    // An entry the codec cannot encode is dropped silently, leaving the rest of
                    // the chronicle intact.
                    Chronicle.Entry.CODEC.encodeStart(ops, entry)
                            .result().ifPresent(chronicle::add);
                }
                p.method_10566("Chronicle", chronicle);
            }
            // An undeclared branch is not written at all.
            if (!d.branch.isEmpty()) p.method_10582("Branch", d.branch);
            p.method_10548("ResonanceRemainder", d.resonanceRemainder);
            p.method_10569("ArchivistsSlain", d.archivistsSlain);
            if (!d.anchors.isEmpty()) {
                class_2499 anchors = new class_2499();
                for (AnchorLink a : d.anchors) {
                    class_2487 t = new class_2487();
                    t.method_10582("Dim", a.dimension().method_29177().toString());
                    t.method_10539("Pos", new int[]{a.pos().method_10263(), a.pos().method_10264(), a.pos().method_10260()});
                    t.method_10582("Name", a.name());
                    anchors.add(t);
                }
                p.method_10566("Anchors", anchors);
            }
            if (!d.memorials.isEmpty()) {
                class_2499 memorials = new class_2499();
                d.memorials.forEach(k -> memorials.add(class_2519.method_23256(k)));
                p.method_10566("Memorials", memorials);
            }
            if (d.lastRecord != null) p.method_10566("LastRecord", d.lastRecord);
            list.add(p);
        });
        tag.method_10566("Players", list);
        return tag;
    }

    private static RemnantTracker load(class_2487 tag, class_7225.class_7874 registries) {
        RemnantTracker t = new RemnantTracker();
        // NBT type 10 is a compound tag and type 8 is a string tag. Elements of any other type are
        // not read as members of these lists.
        class_2499 list = tag.method_10554("Players", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 p = list.method_10602(i);
            PlayerData d = t.data(p.method_25926("Player"));
            d.streak = p.method_10550("Streak");

            class_2499 rs = p.method_10554("Remnants", 10);
            for (int j = 0; j < rs.size(); j++) {
                class_2487 r = rs.method_10602(j);
                class_2960 dim = class_2960.method_12829(r.method_10558("Dim"));
                int[] pos = r.method_10561("Pos");
                // Entries with an unparseable dimension id or a position that is not exactly x, y,
                // z are skipped.
                if (dim == null || pos.length != 3) continue;
                d.remnants.put(r.method_25926("Id"),
                        new Location(class_5321.method_29179(class_7924.field_41223, dim),
                                new class_2338(pos[0], pos[1], pos[2]), r.method_10550("Tier")));
            }

            class_2960 anchorDim = p.method_10545("AnchorDim") ? class_2960.method_12829(p.method_10558("AnchorDim")) : null;
            int[] anchorPos = p.method_10561("AnchorPos");
            // Charges are restored only together with a valid dimension and position, so stray
            // charges never load without an anchor.
            if (anchorDim != null && anchorPos.length == 3) {
                d.anchor = new Location(class_5321.method_29179(class_7924.field_41223, anchorDim),
                        new class_2338(anchorPos[0], anchorPos[1], anchorPos[2]), 0);
                d.anchorCharges = p.method_10550("AnchorCharges");
            }
            if (p.method_10545("KeptInventory")) {
                d.keptInventory = p.method_10554("KeptInventory", 10);
            }
            if (p.method_10545("Soulbound")) {
                d.soulbound = p.method_10554("Soulbound", 10);
            }
            d.resonance = p.method_10550("Resonance");
            d.laidOwn = p.method_10550("LaidOwn");
            d.laidForgotten = p.method_10550("LaidForgotten");
            d.laidOthers = p.method_10550("LaidOthers");
            d.kingsSlain = p.method_10550("KingsSlain");
            // When the key is absent, the far-past default stays, so the player reads as never
            // having used a Breath.
            if (p.method_10545("LastBreathAt")) d.lastBreathAt = p.method_10537("LastBreathAt");
            if (p.method_10545("GhostStepAt")) d.ghostStepAt = p.method_10537("GhostStepAt");
            d.codexGiven = p.method_10577("CodexGiven");
            class_2499 chronicle = p.method_10554("Chronicle", 10);
            class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
            for (int j = 0; j < chronicle.size(); j++) {
                // Entries that fail to parse are skipped, so a bad entry shortens the chronicle
                // instead of aborting the load.
                Chronicle.Entry.CODEC.parse(ops, chronicle.method_10534(j))
                        .result().ifPresent(d.chronicle::add);
            }
            d.branch = p.method_10558("Branch");
            d.resonanceRemainder = p.method_10583("ResonanceRemainder");
            d.archivistsSlain = p.method_10550("ArchivistsSlain");
            class_2499 anchors = p.method_10554("Anchors", 10);
            for (int j = 0; j < anchors.size(); j++) {
                class_2487 a = anchors.method_10602(j);
                class_2960 dim = class_2960.method_12829(a.method_10558("Dim"));
                int[] pos = a.method_10561("Pos");
                if (dim == null || pos.length != 3) continue;
                d.anchors.add(new AnchorLink(
                        class_5321.method_29179(class_7924.field_41223, dim),
                        new class_2338(pos[0], pos[1], pos[2]), a.method_10558("Name")));
            }
            class_2499 memorials = p.method_10554("Memorials", 8);
            for (int j = 0; j < memorials.size(); j++) {
                d.memorials.add(memorials.method_10608(j));
            }
            if (p.method_10573("LastRecord", 10)) {
                d.lastRecord = p.method_10562("LastRecord");
            }
        }
        return t;
    }
}
