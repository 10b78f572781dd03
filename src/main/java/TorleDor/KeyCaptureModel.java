package TorleDor;

/**
 * This class represents key capture
 *
 */
public class KeyCaptureModel extends NamedModel
{
	/**
	 * Array that contains the id of all compromised keys. The id's are within a scope of P, the key space.<br>
	 * Ordered smallest-to-greatest
	 */
	public int[] compromisedKeys;

	/**
	 * compromisedKeys stays null until a subclass constructor assigns it.
	 */
	public KeyCaptureModel(String name)
	{
		super(name);
	}
}
