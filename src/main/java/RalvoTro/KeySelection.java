/*
 * Common base for key pickers: randInt returns one randomly chosen key index.
 */
package RalvoTro;

public abstract class KeySelection 
{
	public abstract int randInt();
}
