// Stand-in for Minecraft's server: it owns the overworld.
package net.minecraft.server;

import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Level overworld = new Level(this);

    public Level overworld() { return overworld; }
}
