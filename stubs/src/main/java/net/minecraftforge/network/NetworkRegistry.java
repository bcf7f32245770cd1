// Stand-in for Forge's NetworkRegistry: builds a SimpleChannel; both sides here share one version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }
        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.version = version; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { this.clientAccepted = accepted; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { this.serverAccepted = accepted; return this; }

        public SimpleChannel simpleChannel() {
            // Both sides share one version here, so refusing it fails at build time; Forge checks
            // versions when a peer connects.
            if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) throw new IllegalStateException("Channel " + name + " refuses its own version");
            return new SimpleChannel(name);
        }
    }
}
