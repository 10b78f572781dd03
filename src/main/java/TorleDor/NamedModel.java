package TorleDor;

/**
 * Base class giving every adversary model a name
 */
public class NamedModel implements TorleDor_2
{
 	private String name;

	public NamedModel(String name)
	{
		this.name=name;
	}

	/**
	 * The name is set once in the constructor and never changed afterwards.
	 */
	public String getName()
	{
		return this.name;
	}
}
