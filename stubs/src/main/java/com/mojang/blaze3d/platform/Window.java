// Stand-in for Mojang's Window: the scaled GUI size, settable by a run.
package com.mojang.blaze3d.platform;

public class Window {
    public int width = 427;
    public int height = 240;

    public int m_85445_() { return width; }
    public int m_85446_() { return height; }
}
