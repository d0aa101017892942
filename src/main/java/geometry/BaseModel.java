package geometry;

/**
 * Base of the geometry value types that have no model of their own (Rect2, Size, Tile).
 */
public class BaseModel implements Model
{
}
