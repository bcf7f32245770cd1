// Stand-in for Minecraft's Connection: the in-process client connection.
package net.minecraft.network;

public class Connection {
}
