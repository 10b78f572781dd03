package TorleDor;

import Util.Constants;

import java.util.Arrays;

/**
 * This class represents an adversary who has the probability probOfKeyCapture of
 * compromising each key of the key pool. 
 *
 */
public class KeyCaptureWithAProbModel extends KeyCaptureModel
{
	public KeyCaptureWithAProbModel(int keyPoolSize, double probOfKeyCapture)
	{
		super("Key compromise (probability)");
		
		int[] cKeys=new int[keyPoolSize];
		int num=0;

		// Each key is kept independently with chance probOfKeyCapture; scanning upward keeps the
		// ids in ascending order.
		for(int i=0;i<keyPoolSize;i++)
			if(Constants.ranGen.nextDouble()<=probOfKeyCapture)
				cKeys[num++]=i;

		// Drops the unused tail of cKeys.
		this.compromisedKeys = Arrays.copyOf(cKeys,num);
	}
}
