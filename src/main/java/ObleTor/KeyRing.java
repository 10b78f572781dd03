package ObleTor;

import RalvoTro.KeySelection;

import java.util.Arrays;

// Key Ring: contains cryptographic keys and other parameters
public class KeyRing {
	
	public int[] keys;
	public int size;
	
	// Generate a initial non-repetitive key ring with size m drawn from key pool
	public KeyRing( int ringSize, KeySelection ran ) {
		size = ringSize;
		keys = new int[ ringSize ];
		// Redraws until the key is new, so ringSize must not exceed the number of distinct keys
		// ran can return, or this never ends.
		for ( int i = 0; i < ringSize; i++ )
			while ( true ) {
				int key = ran.randInt();
				boolean alreadyChosen = false;
				for ( int j = 0; j < i; j++ )
					if ( keys[j] == key ) { alreadyChosen = true; break; }
				if ( alreadyChosen == false ) {
					keys[i] = key;
					break;
				}				
			}
		// Intersections and binary searches elsewhere require sorted keys.
		Arrays.sort( keys );
	}

	public KeyRing( int[] keys_ ) {
		// Kept in the given order; callers must pass sorted keys.
		keys = Arrays.copyOf( keys_, keys_.length );
		size = keys.length;
	}

	public String toString() {
		if ( size == 0 ) return "Key Ring {}";
		String ret = "{";
		for ( int i = 0; i < size - 1; i++ ) ret += keys[i] + ",";
		ret += keys[size-1] + "}";
		return ret;
	}	
}
