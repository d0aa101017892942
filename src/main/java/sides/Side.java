/*
 * Four side names, with ordinals following the order Left, Right, Top, Bottom.
 */
package sides;

public enum Side
{
    Left, Right, Top, Bottom
}
