package Util;

import java.awt.Window;

public class GUI 
{
	/**
	 * Uses the window's current size, so it must be sized or packed first.
	 */
	public static void setLocationToCentre( Window w )
	{
		w.setLocationRelativeTo( null );
	}
}
