// Stand-in for NeoForge's loader and the game server around it. It loads every mod named in a
// META-INF/neoforge.mods.toml on the class path as NeoForge would, starts the server with its server
// configs, and offers a scene what players do: join, tick, hit and be hit, respawn, read tooltips.
package standin;

import artifacts.equipment.EquipmentHelper;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.magic.aspectual.fire.FireBoltMagic;
import io.github.manasmods.tensura.race.vampire.VampireRace;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class Host {
    public final IEventBus bus = BusBuilder.builder().build();
    public final MinecraftServer server = new MinecraftServer();
    public final List<Player> players = new ArrayList<>();
    private final Dist dist;

    /** Loads the mods, then starts the server with its configs under gameDir/serverconfig. A client host is single player. */
    public Host(Path gameDir, boolean client) throws Exception {
        dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        var containers = new ArrayList<ModContainer>();
        for (var url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            var classes = classes(url.toURI());
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
                var container = new ModContainer();
                containers.add(container);
                load(mod.get("modId"), classes, container);
            }
        }
        for (var container : containers) for (var config : container.configs) {
            // NeoForge keeps server configs in each world's serverconfig folder and loads them as
            // that server starts, not under the game folder.
            var file = gameDir.resolve("serverconfig").resolve(config.fileName());
            Files.createDirectories(file.getParent());
            try (var toml = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
                toml.load();
                config.spec().load(toml);
                toml.save();
            }
        }
        bus.post(new ServerStartedEvent());
    }

    /** The classes beside a mods.toml, in its folder or its jar, that carry a loader annotation; read once for all its mods. */
    private static List<Class<?>> classes(URI toml) throws IOException, ClassNotFoundException {
        Path root;
        if (!toml.getScheme().equals("jar")) root = Path.of(toml).getParent().getParent();
        else try {
            root = FileSystems.newFileSystem(toml, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            root = FileSystems.getFileSystem(toml).getPath("/");
        }
        List<Path> files;
        try (var walk = Files.walk(root)) { files = walk.filter(p -> p.toString().endsWith(".class")).toList(); }
        var classes = new ArrayList<Class<?>>();
        for (var file : files) {
            var node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            // Class.forName also initializes each matched class, so its static initializers run
            // during this scan; FML scans annotations without loading the classes.
            if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.startsWith("Lnet/neoforged/fml/common/")))
                classes.add(Class.forName(node.name.replace('/', '.')));
        }
        return classes;
    }

    /** Constructs the mod's @Mod classes and registers its subscribers for this side; a client also reads its lang file. */
    private void load(String modId, List<Class<?>> classes, ModContainer container) throws Exception {
        for (var type : classes) {
            var mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // FML rejects a mod class unless it has exactly one public constructor; here the
                // first one reflection lists is used.
                var constructor = type.getConstructors()[0];
                // FML can also pass the mod's event bus and the Dist, in any order; here the
                // constructor takes nothing or the container alone.
                constructor.newInstance(constructor.getParameterCount() == 0 ? new Object[0] : new Object[] { container });
            }
            var subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist)) bus.register(type);
        }
        var lang = dist == Dist.CLIENT ? ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json") : null;
        if (lang != null) try (var reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public Player join() {
        var player = new Player(server.overworld());
        players.add(player);
        return player;
    }

    /** One server tick: the clock advances, then each player's race ticks and PlayerTickEvent.Post is posted. */
    public void tick() {
        // Nothing else ticks here: fire does not burn down and Minecraft's other entity updates do
        // not run.
        server.overworld().gameTime++;
        for (var player : players) {
            RaceAPI.getRaceFrom(player).getRace().ifPresent(race -> race.getRace().onTick(race, player));
            bus.post(new PlayerTickEvent.Post(player));
        }
    }

    /** Deals damage as the game does: incoming-damage handlers settle the amount, health drops, then the damage event. */
    public float hurt(LivingEntity target, DamageSource source, float amount) {
        // Unlike Minecraft, armour, absorption, invulnerability ticks and LivingDamageEvent.Pre
        // are skipped, a cancelled incoming event still deals damage, and health is not clamped at
        // zero.
        var dealt = bus.post(new LivingIncomingDamageEvent(target, source, amount)).getAmount();
        target.health -= dealt;
        bus.post(new LivingDamageEvent.Post(target, source, dealt));
        return dealt;
    }

    /** The player comes back as a new Player, which the clone event hands the old one. */
    public Player respawn(Player old) {
        players.remove(old);
        var player = join();
        // wasDeath follows the old player's health here; Minecraft also clones a player returning
        // from the End, with wasDeath false.
        bus.post(new PlayerEvent.Clone(player, old, !old.isAlive()));
        return player;
    }

    public List<Component> tooltip(Player player, ItemStack stack) { return bus.post(new ItemTooltipEvent(stack, player)).getToolTip(); }

    public static ItemStack artifact(String name) {
        return new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("artifacts", name)).orElseThrow());
    }

    public static ResourceKey<DamageType> damageType(String namespace, String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    private static void attribute(Player player, String name) {
        var holder = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", name)).orElseThrow();
        System.out.printf("  tensura:%s = %.2f%n", name, player.getAttributeValue(holder));
    }

    /** The README's example scene, run as a single-player client with its game folder in args[0] (default: run). */
    public static void main(String[] args) throws Exception {
        var host = new Host(Path.of(args.length > 0 ? args[0] : "run"), true);
        var vampire = host.join();
        var shaded = host.join();
        for (var player : host.players) {
            RaceAPI.getRaceFrom(player).setRace(new VampireRace());
            TensuraStorages.getExistenceFrom(player).setMagicule(500);
            for (var name : List.of("power_glove", "obsidian_skull", "panic_necklace", "flame_pendant")) EquipmentHelper.worn(player).add(artifact(name));
        }
        shaded.offhand = artifact("umbrella");
        vampire.sprinting = true;
        EquipmentHelper.worn(vampire).add(artifact("running_shoes"));
        host.tick();
        System.out.println("A vampire wearing a power glove, an obsidian skull, a panic necklace, a flame pendant and running shoes, sprinting:");
        for (var name : List.of("max_aura", "aura_regeneration_multiplier")) attribute(vampire, name);
        var fire = new DamageSource(damageType("minecraft", "in_fire"), Set.of(DamageTypeTags.IS_FIRE), null, null, 0);
        System.out.printf("A fire hit of 10 deals %.2f; the panic necklace opens its window:%n", host.hurt(vampire, fire, 10));
        attribute(vampire, "aura_regeneration_multiplier");
        System.out.println("In daylight the vampire is on fire: " + vampire.isOnFire() + "; the one holding an umbrella: " + shaded.isOnFire());
        new FireBoltMagic().isOutOfEnergy(vampire, new ManasSkillInstance(), 0, 50);
        System.out.printf("A fire bolt costing 50 magicules leaves %.0f of 500 with the flame pendant%n", TensuraStorages.getExistenceFrom(vampire).getMagicule());
        System.out.println("Panic necklace tooltip:");
        for (var line : host.tooltip(vampire, artifact("panic_necklace"))) System.out.println("  " + line.getString());
    }
}
