package RennoTo;

public class Loc_UnitSquare extends Location 
{
	public double x , y;
	
	public Loc_UnitSquare( double x_ , double y_ )
	{
		x = x_ ; y = y_;
	}
	
	/**
	 * True when loc lies within range; a point exactly at the range counts.
	 */
	public boolean isNeighbor( Location loc , double range )
	{
		return isNeighbor_R2( loc , range * range );
	}
	
	/**
	 * The second argument is the squared range, so no square root is taken.
	 */
	public boolean isNeighbor_R2( Location loc , double r2 )
	{
		if( !( loc instanceof Loc_UnitSquare ) )
			return false;
		
		Loc_UnitSquare l = ( Loc_UnitSquare ) loc;
		
		return ( x - l.x ) * ( x - l.x ) + ( y - l.y ) * ( y - l.y ) <= r2;
	}
	
	/**
	 * True when the point ( x_ , y_ ) lies within sensingRange of this location.
	 */
	public boolean isWithinRange( double x_ , double y_ , double sensingRange )
	{
		return isNeighbor( new Loc_UnitSquare( x_ , y_ ) , sensingRange );
	}
}
