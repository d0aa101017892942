/*
 * A rectangle held as its four edge coordinates, each a public int.
 */
package geometry;

public class Rect extends BaseModel
{
    public int left;
    public int top;
    public int right;
    public int bottom;
}
