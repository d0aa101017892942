package geometry;

import bc.Model;

public class Point implements Model
{
    public int x;
    public int y;
}
