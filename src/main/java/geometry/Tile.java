/*
 * Mutable holder for an integer level, built on BaseModel.
 */
package geometry;

public class Tile extends BaseModel
{
    public int level;
}
