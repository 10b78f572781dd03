/*
 * A point given as a unit vector, so the dot product of two points is the cosine of the angle
 * between them.
 */
package RennoTo;

public class Loc_UnitSphereSurface extends Location 
{
	public double x , y , z;
	
	public Loc_UnitSphereSurface( double x_ , double y_ ,double z_ )
	{
		x = x_ ; y = y_ ; z = z_;
	}
	
	public double distance( Loc_UnitSphereSurface l )
	{
		return Math.acos( x * l.x + y * l.y + z * l.z );
	}
	
	/**
	 * The second argument is a cosine, not an angle; a larger dot product means a smaller angle,
	 * hence the >= test.
	 */
	public boolean isNeighbor( Location loc , double cos_r )
	{
		if( !( loc instanceof Loc_UnitSphereSurface ) )
			return false;
		
		Loc_UnitSphereSurface l = ( Loc_UnitSphereSurface ) loc;
		
		if( x * l.x + y * l.y + z * l.z >= cos_r )
			return true;
		else 
			return false;
	}
}
