// Stand-in for the launcher's class transformation: a Java agent that boots Mixin with the configs named
// under [[mixins]] in each neoforge.mods.toml, then runs every class but the libraries' through Mixin.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent implements ClassFileTransformer {
    private static final List<String> LIBRARIES = List.of("java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "standin/");
    private final IMixinTransformer transformer;

    private Agent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (var url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            List<Config> mixins = new TomlParser().parse(url).get("mixins");
            if (mixins != null) for (var mixin : mixins) Mixins.addConfiguration(mixin.get("config"));
        }
        var service = (HostMixinService) MixinService.getService();
        service.phase.accept(Phase.DEFAULT);
        instrumentation.addTransformer(new Agent(service.transformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || LIBRARIES.stream().anyMatch(name::startsWith)) return null;
        var dotted = name.replace('/', '.');
        return transformer.transformClassBytes(dotted, dotted, bytes);
    }
}
