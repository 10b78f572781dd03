/*
 * Prints, for target neighbour counts np of 30, 40, 50 and 60 and network sizes n from 1000 to
 * 10000, the expected degree and the key ring size each scheme needs over a pool of P keys. The
 * link probability from getP_ver2 feeds the EG and q-composite binary searches, with q from 1 to
 * 3.
 */
package Calc;

public class Main
{
	public static void main(String[] args)
	{
		int P=	100000;
		double c=0.9999;//So our base will be 1/n*[ln(n)-ln(-ln(c))]
		
		int np=30;//and we want np'=30 at least
		int npiter=4;//np' will range from 30 to 60
		
		for(int i=0;i<npiter;i++)
		{
			System.out.println("n' = "+np);
			System.out.println("----------------");
			
			// Reset on every np pass so each pass covers the same sizes.
			int n=1000;
			int niter=10;
			
			for(int j=0;j<niter;j++)
			{
				// For n=1000 and c=0.9999 this is (6.908+9.210)/1000*999, about 16.1.
				double d=RandomGraph_Calc.getP(n,c)*(n-1);
				System.out.println("n = "+n+"   expected d = "+d);
				
				// This is the expected degree above divided by np, so about 16.1/30≈0.54 for
				// n=1000 and np=30.
				double p=RandomGraph_Calc.getP_ver2(n,np,c);
				int k;
				
				k=Scheme_EG.expected_K(P, p);
				System.out.println("EG's scheme,         expected k = "+k);

				for(int q=1;q<=3;q++)
				{
					k=Scheme_QComposite.expected_K(P,p,q);
					System.out.println("QC's scheme, q = "+q+",  expected k = "+k);
				}
				
				k=Scheme_VRing_EG.expected_K(P, n, np, c);
				System.out.println("BasicSimulationPanel's scheme,          expected k = "+k+", faction of unique keys = "+Scheme_VRing_EG.fraction_Of_Generated_Keys_VS_Real_Keys_In_Tuan_Scheme(P, k, np));
				for(int q=1;q<=3;q++)
				{
					k=Scheme_VRing_QComposite.expected_K(P, n, np, c, q);
					System.out.println("TQC's scheme, q = "+q+", expected k = "+k+", faction of unique keys = "+Scheme_VRing_QComposite.fraction_Of_Generated_Keys_VS_Real_Keys_In_Tuan_Scheme(P, k, np, q));
					
				}
				System.out.println("\n");
				n+=1000;
			}
			
			np+=10;
		}
	}
}
