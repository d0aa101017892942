package geometry;

/**
 * Marker for the plain value types of geometry/ (Point, Index, Color2, and BaseModel's subclasses).
 */
public interface Model {
}
