package geometry;

public class Tile extends ContactDaoHolder
{
    public int level;
}
