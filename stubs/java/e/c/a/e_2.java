// Stand-in for the colour-picker library (obfuscated as e.c.a): the listener told the picked colour.
package e.c.a;

public interface e_2 {
    void a(int color);
}
