// Stand-in for Minecraft's Level: its side, its clock, and daylight.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class Level {
    public final MinecraftServer server;
    public long gameTime;

    public Level(MinecraftServer server) { this.server = server; }
    public boolean isClientSide() { return false; }
    public long getGameTime() { return gameTime; }
    /** A day is 24000 ticks, of which the first half is daylight. */
    public boolean isDay() { return gameTime % 24000 < 12000; }
}
