/*
 * Mutable holder for a single int index value, typed as a Model.
 */
package geometry;

public class Index implements Model
{
    public int value;
}
