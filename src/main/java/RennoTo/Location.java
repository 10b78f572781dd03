/*
 * A node position; what range means depends on the subclass.
 */
package RennoTo;

public abstract class Location 
{
	public abstract boolean isNeighbor( Location loc , double range );
}
