// Stand-in for Minecraft's Component: a translatable line, read as text through the loaded lang files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String key, Object[] args) { this.key = key; this.args = args; }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public Component withStyle(ChatFormatting style) { this.style = style; return this; }
    public ChatFormatting getStyle() { return style; }
    /**
     * Unlike Minecraft, a bad pattern throws here and Component arguments print via
     * Object.toString.
     */
    public String getString() { return String.format(LANGUAGE.getOrDefault(key, key), args); }
}
