package TorleDor;

import Util.Constants;

import java.util.Arrays;

/**
 * This class represents an adversary having the ability to capture a fixed amount of random keys
 *
 */
public class RandomKeyCaptureModel extends KeyCaptureModel
{
	public RandomKeyCaptureModel(int keyPoolSize, int numOfCKeys)
	{
		super("Key compromise (fixed amount)");
		
		this.compromisedKeys = new int[numOfCKeys];
		int key;
		boolean[] selected=new boolean[keyPoolSize];
		Arrays.fill(selected,false);
		
		for (int i = 0; i < numOfCKeys; i++)
		{
			// Redraws until an unused key comes up, so numOfCKeys must not exceed keyPoolSize or
			// this never ends.
			do
			{
				key = Constants.ranGen.nextInt(keyPoolSize);
			} while (selected[key]);
			
			compromisedKeys[i] = key;
			selected[key]=true;
		}
		
		// Restores the ascending order that compromisedKeys requires.
		Arrays.sort(compromisedKeys);
	}
}
