package GUI;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the windows as a user does: everything runs on the event thread, and controls are found
 * in the component tree or in the panel's own fields.
 */
public class Swing
{
	public interface Body { void run() throws Exception; }

	public static void onEdt( Body body ) throws Exception
	{
		Exception[] failure = new Exception[ 1 ];
		Error[] error = new Error[ 1 ];
		SwingUtilities.invokeAndWait( () -> {
			try { body.run(); }
			catch( Exception e ) { failure[ 0 ] = e; }
			catch( Error e ) { error[ 0 ] = e; }
		} );
		if( failure[ 0 ] != null ) throw failure[ 0 ];
		if( error[ 0 ] != null ) throw error[ 0 ];
	}

	public static <T extends Component> List<T> all( Container root, Class<T> type )
	{
		List<T> ret = new ArrayList<>();
		for( Component c : root.getComponents() )
		{
			if( type.isInstance( c ) ) ret.add( type.cast( c ) );
			if( c instanceof Container ) ret.addAll( all( ( Container ) c, type ) );
		}
		return ret;
	}

	public static <T extends Component> T find( Container root, Class<T> type )
	{
		return all( root, type ).get( 0 );
	}

	public static AbstractButton button( Container root, String text )
	{
		for( AbstractButton b : all( root, AbstractButton.class ) )
			if( text.equals( b.getText() ) ) return b;
		throw new AssertionError( "no button " + text );
	}

	public static Object field( Object o, String name ) throws Exception
	{
		Field f = o.getClass().getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}

	/** Selects an item of a combo box, or types it into an editable one. */
	public static void choose( Object o, String name, Object item ) throws Exception
	{
		( ( JComboBox<?> ) field( o, name ) ).setSelectedItem( item );
	}

	public static void type( Object o, String name, String text ) throws Exception
	{
		( ( JTextField ) field( o, name ) ).setText( text );
	}
}
