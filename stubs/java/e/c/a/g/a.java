// Stand-in for the colour-picker library (obfuscated as e.c.a): the OK-button listener of its dialog.
// Its callers implement nothing in it, so it declares nothing; the picked colour goes to e.c.a.e_2.
package e.c.a.g;

public interface a {
}
