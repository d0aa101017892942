/*
 * An RGB colour held as three public int channels, with no range check.
 */
package geometry;

public class Color implements Model
{
    public int red;
    public int green;
    public int blue;
}
