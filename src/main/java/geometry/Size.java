/*
 * Mutable integer width and height pair built on BaseModel.
 */
package geometry;

public class Size extends BaseModel
{
    public int width;
    public int height;
}
