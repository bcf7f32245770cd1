// Stand-in for Minecraft's Options: the jump and attack keys.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", 0, "key.categories.gameplay");
}
