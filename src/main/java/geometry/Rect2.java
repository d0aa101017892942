package geometry;

public class Rect2 extends BaseModel
{
    public int left;
    public int top;
    public int right;
    public int bottom;
}
