package geometry;

public class Color2 implements Model
{
    public int red;
    public int green;
    public int blue;
}
