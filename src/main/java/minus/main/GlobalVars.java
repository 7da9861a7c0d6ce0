/*
 * Holds one public static integer, starting at zero, readable and writable anywhere.
 */
package minus.main;

public class GlobalVars {
	public static int times = 0;
}
