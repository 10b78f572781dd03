/*
 * Orders unit-square locations by ascending x for the neighbor sweep.
 */
package RennoTo;

import java.util.Comparator;

class LocComparator implements Comparator< Location >
{
	public int compare( Location o1, Location o2 )
	{
		return ( ( Loc_UnitSquare ) o1 ).x - ( ( Loc_UnitSquare ) o2 ).x < 0 ? -1 : 1;
	}
}
