/*
 * Decides, for each hook in this mixin config, whether Mixin should apply it by checking that the
 * target class still has the shape the hook expects. It reads the raw bytecode of the target class
 * and of the called class through ASM. It then counts the matching invoke instructions inside the
 * hooked method and confirms that the delegate method is static. Those three facts go to
 * CompatibilityProbe.safe. On a mismatch or a read error, the hook is skipped with a warning
 * instead of failing at injection time. The other plugin callbacks are left empty or return null.
 */
package dev.sytetix.a_t_combat.mixin;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class CompatibilityMixinPlugin implements IMixinConfigPlugin {

    @Override
    public void onLoad(final String packageName) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    /**
     * Turns a dotted or slash-separated class name into a classpath resource, e.g. "a.b.C" becomes
     * "a/b/C.class". Returns null when the resource is missing, which callers treat as the class
     * being absent. Frames and debug data are skipped because only method names, descriptors and
     * instructions are inspected.
     */
    private ClassNode read(final String name) throws IOException {
        try (var in = getClass().getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) return null;
            final var node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES | ClassReader.SKIP_DEBUG);
            return node;
        }
    }

    // Applies a hook only if the target method calls the redirected static method exactly once.
    @Override
    public boolean shouldApplyMixin(final String target, final String mixin) {
        try {
            // The hook kind is chosen by the mixin's name suffix. A MagiculeCostMixin probes
            // isOutOfEnergy, and every other mixin is treated as a sun hook on onTick.
            final var cost = mixin.endsWith("MagiculeCostMixin");
            final var method = cost ? "isOutOfEnergy" : "onTick";
            final var desc = cost ? CompatibilityProbe.COST : CompatibilityProbe.TICK;
            // These owners and descriptors must match the @Redirect targets in the mixin classes.
            // OvercomerSunMixin calls its own race's isUnderSun, and the remaining sun mixin calls
            // RaceUtils.
            final var owner = cost ? "io/github/manasmods/tensura/util/EnergyHelper"
                    : mixin.endsWith("OvercomerSunMixin") ? "io/github/manasmods/tensura/race/vampire/VampireOvercomerRace"
                    : "io/github/manasmods/tensura/race/RaceUtils";
            final var call = cost ? "isOutOfEnergy" : "isUnderSun";
            final var callDesc = cost ? CompatibilityProbe.PAYMENT : CompatibilityProbe.SUN;

            final var node = read(target);
            var exists = false;
            var count = 0;
            // A missing target leaves exists false, so the hook is refused. Every matching invoke
            // counts, so a method calling the delegate twice gives count 2 and is rejected.
            if (node != null) for (final var m : node.methods) {
                if (!m.name.equals(method) || !m.desc.equals(desc)) continue;
                exists = true;
                for (final var insn : m.instructions) {
                    if (!(insn instanceof MethodInsnNode i)) continue;
                    if (i.owner.equals(owner) && i.name.equals(call) && i.desc.equals(callDesc)) count++;
                }
            }
            // The owner is already slash-separated, so read leaves it unchanged. A method with the
            // same name and descriptor that is not static does not count as present.
            final var delegate = read(owner);
            final var present = delegate != null && delegate.methods.stream()
                    .anyMatch(m -> m.name.equals(call) && m.desc.equals(callDesc)
                            && (m.access & Opcodes.ACC_STATIC) != 0);
            final var safe = CompatibilityProbe.safe(exists, count, present);
            if (!safe) LoggerFactory.getLogger("ArtifactXTensura")
                .warn("Tensura hook changed for {} on {}; this sun/cost compatibility hook is disabled. An addon update may be needed.", mixin, target);
            return safe;
        } catch (final IOException | RuntimeException ex) {
            LoggerFactory.getLogger("ArtifactXTensura")
                .warn("Could not verify {}; disabling that compatibility hook.", mixin, ex);
            return false;
        }
    }

    @Override
    public void acceptTargets(final Set<String> myTargets, final Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(final String targetClassName, final ClassNode targetClass, final String mixinClassName, final IMixinInfo mixinInfo) {}

    @Override
    public void postApply(final String targetClassName, final ClassNode targetClass, final String mixinClassName, final IMixinInfo mixinInfo) {}
}
