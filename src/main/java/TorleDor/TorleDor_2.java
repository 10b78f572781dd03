package TorleDor;

/**
 * The adversary type held by the schemes and the simulation; every adversary model is one.
 */
public interface TorleDor_2
{
}
