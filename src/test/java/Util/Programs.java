package Util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs a console program's code with its output captured, and sets or calls its private static
 * members, so that a test can take the program's path at a small size.
 */
public class Programs
{
	public interface Body { void run() throws Exception; }

	public static String output( Body body ) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut( new PrintStream( buffer , true ) );
		try { body.run(); }
		finally { System.setOut( old ); }
		return buffer.toString();
	}

	public static void set( Class<?> c , String name , Object value ) throws Exception
	{
		Field f = c.getDeclaredField( name );
		f.setAccessible( true );
		f.set( null , value );
	}

	public static Object call( Class<?> c , String name , Object... args ) throws Exception
	{
		for( Method m : c.getDeclaredMethods() )
			if( m.getName().equals( name ) && m.getParameterCount() == args.length )
			{
				m.setAccessible( true );
				return m.invoke( null , args );
			}
		throw new NoSuchMethodException( name );
	}
}
