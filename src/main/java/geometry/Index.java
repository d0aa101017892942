package geometry;

import bc.Model;

public class Index implements Model
{
    public int value;
}
