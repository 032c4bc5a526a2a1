// Stand-in for NeoForge's ModConfigSpec: typed values under dotted sections, read from a night-config file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public boolean isLoaded() { return loaded; }

    /** Reads every value; a missing, mistyped or out-of-range one reads as its default and is written back so. */
    public void load(Config config) {
        for (var value : values) value.load(config);
        loaded = true;
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> parse;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> parse) {
            this.path = path; this.defaultValue = defaultValue; this.parse = parse;
        }
        private void load(Config config) {
            value = parse.apply(config.get(path));
            if (value == null) config.set(path, value = defaultValue);
        }
        /**
         * Gives null before load here; NeoForge's get throws when the config is not loaded yet.
         */
        public T get() { return value; }
    }
    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean value, Function<Object, Boolean> parse) { super(path, value, parse); }
    }
    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer value, Function<Object, Integer> parse) { super(path, value, parse); }
    }
    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double value, Function<Object, Double> parse) { super(path, value, parse); }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        private List<String> path(String name) { var path = new ArrayList<>(section); path.add(name); return path; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
        public BooleanValue define(String name, boolean value) {
            return add(new BooleanValue(path(name), value, o -> o instanceof Boolean b ? b : null));
        }
        public IntValue defineInRange(String name, int value, int min, int max) {
            return add(new IntValue(path(name), value, o -> o instanceof Number n && n.longValue() == n.doubleValue()
                && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
        }
        public DoubleValue defineInRange(String name, double value, double min, double max) {
            return add(new DoubleValue(path(name), value, o -> o instanceof Number n
                && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}
