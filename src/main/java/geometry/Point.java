/*
 * Mutable integer x and y coordinate pair, typed as a Model.
 */
package geometry;

public class Point implements Model
{
    public int x;
    public int y;
}
