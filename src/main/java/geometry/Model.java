package geometry;

/**
 * Marker for the plain value types of geometry/ (Point, Index, Color, and BaseModel's subclasses).
 */
public interface Model {
}
