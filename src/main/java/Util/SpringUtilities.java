package Util;

import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

public class SpringUtilities 
{
	/**
	 * Lays the children of parent, whose layout must be a SpringLayout, out as a rows x cols grid
	 * in the order they were added. Each column is as wide as its widest cell and each row as tall
	 * as its tallest. The grid starts at ( initialX , initialY ), cells are xPad and yPad apart, and
	 * parent becomes just big enough to hold it. parent must hold at least rows * cols children.
	 */
	public static void makeCompactGrid( Container parent , int rows , int cols , int initialX , int initialY , int xPad , int yPad )
	{
		SpringLayout layout = ( SpringLayout ) parent.getLayout();
		
		Spring x = Spring.constant( initialX );
		for( int c = 0 ; c < cols ; c++ )
		{
			if( c > 0 )
				x = Spring.sum( x , Spring.constant( xPad ) );
			
			Spring width = Spring.constant( 0 );
			for( int r = 0 ; r < rows ; r++ )
				width = Spring.max( width , cell( layout , parent , r * cols + c ).getWidth() );
			
			for( int r = 0 ; r < rows ; r++ )
			{
				cell( layout , parent , r * cols + c ).setX( x );
				cell( layout , parent , r * cols + c ).setWidth( width );
			}
			x = Spring.sum( x , width );
		}
		
		Spring y = Spring.constant( initialY );
		for( int r = 0 ; r < rows ; r++ )
		{
			if( r > 0 )
				y = Spring.sum( y , Spring.constant( yPad ) );
			
			Spring height = Spring.constant( 0 );
			for( int c = 0 ; c < cols ; c++ )
				height = Spring.max( height , cell( layout , parent , r * cols + c ).getHeight() );
			
			for( int c = 0 ; c < cols ; c++ )
			{
				cell( layout , parent , r * cols + c ).setY( y );
				cell( layout , parent , r * cols + c ).setHeight( height );
			}
			y = Spring.sum( y , height );
		}
		
		// The same offsets close the grid on the right and at the bottom.
		SpringLayout.Constraints size = layout.getConstraints( parent );
		size.setConstraint( SpringLayout.EAST , Spring.sum( x , Spring.constant( initialX ) ) );
		size.setConstraint( SpringLayout.SOUTH , Spring.sum( y , Spring.constant( initialY ) ) );
	}
	
	private static SpringLayout.Constraints cell( SpringLayout layout , Container parent , int index )
	{
		return layout.getConstraints( parent.getComponent( index ) );
	}
}
