package geometry;

/**
 * Base of the geometry value types that have no model of their own (Rect, Size, Tile).
 */
public class BaseModel implements Model
{
}
